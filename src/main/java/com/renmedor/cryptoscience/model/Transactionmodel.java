/*
 * Holds one transaction row as seven strings, each stored and returned unchanged by its setter and
 * getter, with no checks, so unset fields read as null.
 */
package com.renmedor.cryptoscience.model;

public class Transactionmodel {
    /**
     * Amount and Date are text, not numbers or dates, so totals or date ordering have to parse
     * them first.
     */
    String SqNo,Userid,Updateby,Amount,Date,Status,Type;

    public String getSqNo() {
        return SqNo;
    }

    public void setSqNo(String sqNo) {
        SqNo = sqNo;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getUpdateby() {
        return Updateby;
    }

    public void setUpdateby(String updateby) {
        Updateby = updateby;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
