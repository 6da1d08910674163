/*
 * Holds one help ticket row as nine strings, from id and sender through subject, message and
 * ticket to date, status and reply, each stored and returned unchanged with no checks, so unset
 * fields read as null.
 */
package com.renmedor.cryptoscience.model;

public class HelpModel {
    /**
     * CreateDate and TblId are plain text here; nothing converts them to a date or number, so any
     * sorting or arithmetic must parse them first.
     */
    String TblId,Userid,Sendto,Message,Subject,Ticket,CreateDate,Status,Reply;

    public String getTblId() {
        return TblId;
    }

    public void setTblId(String tblId) {
        TblId = tblId;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getSendto() {
        return Sendto;
    }

    public void setSendto(String sendto) {
        Sendto = sendto;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getTicket() {
        return Ticket;
    }

    public void setTicket(String ticket) {
        Ticket = ticket;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReply() {
        return Reply;
    }

    public void setReply(String reply) {
        Reply = reply;
    }
}
