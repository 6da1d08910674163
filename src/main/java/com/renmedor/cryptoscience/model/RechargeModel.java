/*
 * Holds one record made of an int sequence number and five String values, each reached through a
 * matching getter and setter that store and return it unchanged.
 */
package com.renmedor.cryptoscience.model;

public class RechargeModel {
    /**
     * Being an int, sqNo reads as 0 before it is set, while the String fields below read as null.
     */
    int sqNo;
    String mobileno,operrator,amount,rechdate,status;

    public int getSqNo() {
        return sqNo;
    }

    /**
     * The parameter has the same name as the field, so this. is needed or the assignment would
     * only change the parameter.
     */
    public void setSqNo(int sqNo) {
        this.sqNo = sqNo;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getOperrator() {
        return operrator;
    }

    public void setOperrator(String operrator) {
        this.operrator = operrator;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRechdate() {
        return rechdate;
    }

    public void setRechdate(String rechdate) {
        this.rechdate = rechdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
