package com.taltelin.mrpt.cache2;

import java.sql.SQLException;
import java.util.List;

public interface OrderQueryDao {

    public List listByPartnerAndOrg(Integer partnerid, Integer orgid) throws SQLException;

    public List listByPartner(Integer partnerid) throws SQLException;

    public Object findOne(Integer partnerId, Integer productid) throws SQLException;

    public int countByPartnerAndOrg(Integer partnerid, Integer orgid, String isactive) throws SQLException;
}
