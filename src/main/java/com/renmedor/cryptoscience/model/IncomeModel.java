/*
 * Holds one income record as eight plain String fields, each with a getter and a setter and no
 * checks, so values pass through exactly as given. Numeric-looking values such as Income, LevelNo
 * and TotalDirect stay text.
 */
package com.renmedor.cryptoscience.model;

public class IncomeModel {
    /**
     * The fields are package-private and stay null until set, so code in the same package can read
     * them directly and callers must handle null and parse any numbers themselves.
     */
    String SqNo,Userid,Name,Income,LevelNo,CreateDate,TotalDirect,TotalID;

    public String getSqNo() {
        return SqNo;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment already targets the field without this.
     */
    public void setSqNo(String sqNo) {
        SqNo = sqNo;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIncome() {
        return Income;
    }

    public void setIncome(String income) {
        Income = income;
    }

    public String getLevelNo() {
        return LevelNo;
    }

    public void setLevelNo(String levelNo) {
        LevelNo = levelNo;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getTotalDirect() {
        return TotalDirect;
    }

    public void setTotalDirect(String totalDirect) {
        TotalDirect = totalDirect;
    }

    public String getTotalID() {
        return TotalID;
    }

    public void setTotalID(String totalID) {
        TotalID = totalID;
    }
}
