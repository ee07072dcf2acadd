/*
 * Describes each workplace table and builds an SQL executor for it. Each xSpec method returns a
 * new TableRelation made from a table name, two field names and an empty entity object of that
 * table's type. The matching xDao method passes that relation to QueryHelper.newDAOService.
 * SpecialServiceImpl fetches its executor through specialDao() at the start of each method.
 */
package com.taltelin.modules.bookmark;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.modules.workplace.AppointmentObj;
import com.taltelin.modules.workplace.BookmarkObj;
import com.taltelin.modules.workplace.BusinessObj;
import com.taltelin.modules.workplace.BusinessreportObj;
import com.taltelin.modules.workplace.HolidayObj;
import com.taltelin.modules.workplace.ProKldgObj;
import com.taltelin.modules.workplace.ProNoticeObj;
import com.taltelin.modules.workplace.ProValuationObj;
import com.taltelin.modules.workplace.ProjectObj;
import com.taltelin.modules.workplace.PromemberObj;
import com.taltelin.modules.workplace.SpecialObj;
import com.taltelin.modules.workplace.TaskObj;
import com.taltelin.modules.workplace.TaskUserObj;

/** 工作台各表 SqlExecutor 的集中工厂。 */
public final class WorkplaceDaos {

    /**
     * The first field name is the table's id field, as in every spec here, and the second is
     * clientId for projects.
     */
    public static TableRelation projectSpec() {
        return new TableRelation(TableNames.projectTable, "proId", "clientId", new ProjectObj());
    }

    /**
     * Each Dao method calls its Spec method again, so every executor receives a freshly built
     * relation.
     */
    public static SqlExecutor projectDao() {
        return QueryHelper.newDAOService(projectSpec());
    }

    public static TableRelation promemberSpec() {
        return new TableRelation(TableNames.promemberTable, "proId", "clientId", new PromemberObj());
    }

    public static SqlExecutor promemberDao() {
        return QueryHelper.newDAOService(promemberSpec());
    }

    public static TableRelation businessSpec() {
        return new TableRelation(TableNames.businessTable, "bizId", "clientId", new BusinessObj());
    }

    public static SqlExecutor businessDao() {
        return QueryHelper.newDAOService(businessSpec());
    }

    public static TableRelation businessreportSpec() {
        return new TableRelation(TableNames.businessreportTable, "reportId", "clientId", new BusinessreportObj());
    }

    public static SqlExecutor businessreportDao() {
        return QueryHelper.newDAOService(businessreportSpec());
    }

    /**
     * Tasks pair taskId with proId instead of clientId.
     */
    public static TableRelation taskSpec() {
        return new TableRelation(TableNames.taskTable, "taskId", "proId", new TaskObj());
    }

    public static SqlExecutor taskDao() {
        return QueryHelper.newDAOService(taskSpec());
    }

    public static TableRelation taskUserSpec() {
        return new TableRelation(TableNames.taskUserTable, "taskId", "clientId", new TaskUserObj());
    }

    public static SqlExecutor taskUserDao() {
        return QueryHelper.newDAOService(taskUserSpec());
    }

    public static TableRelation bookmarkSpec() {
        return new TableRelation(TableNames.bookmarkTable, "bkId", "clientId", new BookmarkObj());
    }

    public static SqlExecutor bookmarkDao() {
        return QueryHelper.newDAOService(bookmarkSpec());
    }

    /**
     * Appointments pair apId with userId.
     */
    public static TableRelation appointmentSpec() {
        return new TableRelation(TableNames.appointmentTable, "apId", "userId", new AppointmentObj());
    }

    public static SqlExecutor appointmentDao() {
        return QueryHelper.newDAOService(appointmentSpec());
    }

    /**
     * The holiday id field is named date_id, exactly as written.
     */
    public static TableRelation holidaySpec() {
        return new TableRelation(TableNames.holidayTable, "date_id", "clientId", new HolidayObj());
    }

    public static SqlExecutor holidayDao() {
        return QueryHelper.newDAOService(holidaySpec());
    }

    /**
     * The special table pairs spId with userId, and SpecialServiceImpl uses this relation for its
     * inserts, updates, lookups by id and listings.
     */
    public static TableRelation specialSpec() {
        return new TableRelation(TableNames.specialTable, "spId", "userId", new SpecialObj());
    }

    public static SqlExecutor specialDao() {
        return QueryHelper.newDAOService(specialSpec());
    }

    /**
     * Knowledge records pair kldgId with proId.
     */
    public static TableRelation proKldgSpec() {
        return new TableRelation(TableNames.proKldgTable, "kldgId", "proId", new ProKldgObj());
    }

    public static SqlExecutor proKldgDao() {
        return QueryHelper.newDAOService(proKldgSpec());
    }

    public static TableRelation proNoticeSpec() {
        return new TableRelation(TableNames.proNoticeTable, "noticeId", "proId", new ProNoticeObj());
    }

    public static SqlExecutor proNoticeDao() {
        return QueryHelper.newDAOService(proNoticeSpec());
    }

    /**
     * Valuations use the same field pair as proKldgSpec, kldgId and proId, but a different table
     * and entity.
     */
    public static TableRelation proValuationSpec() {
        return new TableRelation(TableNames.proValuationTable, "kldgId", "proId", new ProValuationObj());
    }

    public static SqlExecutor proValuationDao() {
        return QueryHelper.newDAOService(proValuationSpec());
    }
}
