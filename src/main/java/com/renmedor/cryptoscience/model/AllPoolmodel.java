/*
 * Holds one pool row as eight strings, each with a getter and setter that store and return the
 * value unchanged, with no parsing, checks or defaults, so unset fields read as null.
 */
package com.renmedor.cryptoscience.model;

public class AllPoolmodel {
    /**
     * Even figures such as Income and Level are strings, so any arithmetic on them has to parse
     * them first.
     */
    String SqNo,Userid,Income,Level,Team,Getteam,Distribution,Status;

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

    public String getIncome() {
        return Income;
    }

    public void setIncome(String income) {
        Income = income;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getTeam() {
        return Team;
    }

    public void setTeam(String team) {
        Team = team;
    }

    public String getGetteam() {
        return Getteam;
    }

    public void setGetteam(String getteam) {
        Getteam = getteam;
    }

    public String getDistribution() {
        return Distribution;
    }

    public void setDistribution(String distribution) {
        Distribution = distribution;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
