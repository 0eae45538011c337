/*
 * Holds one attendance summary: a time label plus four status values for late arrival, early
 * leave, absence and vacation, each a String with a getter and setter.
 */
package com.talvalor.office.beans;

public class AttendanceStatusBean {
  /**
   * Time label for this summary; its format is whatever the setter receives.
   */
  private String time;

  public String getLate() {
    return late;
  }

  public void setLate(String late) {
    this.late = late;
  }

  private  String late;//迟到
    private  String  leave ;//早退
    private String absence;//缺勤
    private  String vacate ;//休假

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getAbsence() {
        return absence;
    }

    public void setAbsence(String absence) {
        this.absence = absence;
    }

    public String getVacate() {
        return vacate;
    }

    public void setVacate(String vacate) {
        this.vacate = vacate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
