/*
 * Stand-in for the XG push SDK (com.tencent.android.tpush), a service that is not reached from
 * here: a local notification that the app asks it to show.
 */
package com.tencent.android.tpush;

public class XGLocalMessage {
    private int type;
    private String content;
    private String title;
    private int actionType;
    private String date;
    private String hour;
    private String min;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAction_type(int actionType) {
        this.actionType = actionType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMin(String min) {
        this.min = min;
    }

    @Override
    public String toString() {
        return "type=" + type + " action=" + actionType + " title=" + title + " content=" + content
                + " at " + date + " " + hour + ":" + min;
    }
}
