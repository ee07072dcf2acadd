package com.taltelin.modules.vhost;

import java.io.Serializable;

/**
 * The subjectId of each flagged subject of a client (content flag N, I, 1, 2, 3, B, C), as
 * VhostUtil.collectSubjectIds fills it.
 */
public class SubjectIdSet implements Serializable
{
    private Integer subjectN;
    private Integer subjectI;
    private Integer subject1;
    private Integer subject2;
    private Integer subject3;
    private Integer subjectB;
    private Integer subjectC;

    public void setSubjectN(Integer subjectN) { this.subjectN = subjectN; }
    public void setSubjectI(Integer subjectI) { this.subjectI = subjectI; }
    public void setSubject1(Integer subject1) { this.subject1 = subject1; }
    public void setSubject2(Integer subject2) { this.subject2 = subject2; }
    public void setSubject3(Integer subject3) { this.subject3 = subject3; }
    public void setSubjectB(Integer subjectB) { this.subjectB = subjectB; }
    public void setSubjectC(Integer subjectC) { this.subjectC = subjectC; }
}
