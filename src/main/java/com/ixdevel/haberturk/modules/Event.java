package com.ixdevel.haberturk.modules;

/**
 * Plain holder, so dates and times stay unparsed strings and any format check falls to callers.
 */
public class Event {
    private String dayName;
    private String eventDate;
    private String eventFullName;
    private String eventName;
    private String eventTime;
    /**
     * iD and programNo are Number, so their concrete numeric type is whatever was assigned, and
     * either may be null.
     */
    private Number iD;
    private Number programNo;

    /**
     * 
     * @return
     *     The dayName
     */
    public String getDayName() {
        return dayName;
    }

    /**
     * 
     * @param dayName
     *     The dayName
     */
    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    /**
     * 
     * @return
     *     The eventDate
     */
    public String getEventDate() {
        return eventDate;
    }

    /**
     * 
     * @param eventDate
     *     The eventDate
     */
    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    /**
     * 
     * @return
     *     The eventFullName
     */
    public String getEventFullName() {
        return eventFullName;
    }

    /**
     * 
     * @param eventFullName
     *     The eventFullName
     */
    public void setEventFullName(String eventFullName) {
        this.eventFullName = eventFullName;
    }

    /**
     * 
     * @return
     *     The eventName
     */
    public String getEventName() {
        return eventName;
    }

    /**
     * 
     * @param eventName
     *     The eventName
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * 
     * @return
     *     The eventTime
     */
    public String getEventTime() {
        return eventTime;
    }

    /**
     * 
     * @param eventTime
     *     The eventTime
     */
    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * 
     * @return
     *     The iD
     */
    public Number getID() {
        // The accessor pair is spelled getID and setID while the field is iD, so anything that
        // matches by name must use the accessor spelling.
        return iD;
    }

    /**
     * 
     * @param iD
     *     The iD
     */
    public void setID(Number iD) {
        this.iD = iD;
    }

    /**
     * 
     * @return
     *     The programNo
     */
    public Number getProgramNo() {
        return programNo;
    }

    /**
     * 
     * @param programNo
     *     The programNo
     */
    public void setProgramNo(Number programNo) {
        this.programNo = programNo;
    }

}
