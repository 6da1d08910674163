/*
 * Holds one record of seven String values, each with a getter and a setter that store and return
 * it with no checks. Every field starts as null.
 */
package com.renmedor.cryptoscience.model;

public class SponsorModel {
    /**
     * The fields are package-private, so code in the same package can bypass the accessors.
     */
    String SqNo, RegNo, Sponsorid, levelno, Package,ActiveDate, Status;

    public String getSqNo() {
        return SqNo;
    }

    public void setSqNo(String sqNo) {
        SqNo = sqNo;
    }

    public String getRegNo() {
        return RegNo;
    }

    public void setRegNo(String regNo) {
        RegNo = regNo;
    }

    public String getSponsorid() {
        return Sponsorid;
    }

    public void setSponsorid(String sponsorid) {
        Sponsorid = sponsorid;
    }

    public String getLevelno() {
        return levelno;
    }

    /**
     * Only levelno starts lowercase, so its parameter shares the field's name and this. is needed
     * to reach the field.
     */
    public void setLevelno(String levelno) {
        this.levelno = levelno;
    }

    public String getPackage() {
        return Package;
    }

    /**
     * The parameter is named aPackage because package is a reserved word in Java and cannot be
     * used as a parameter name.
     */
    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public String getActiveDate() {
        return ActiveDate;
    }

    public void setActiveDate(String activeDate) {
        ActiveDate = activeDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
