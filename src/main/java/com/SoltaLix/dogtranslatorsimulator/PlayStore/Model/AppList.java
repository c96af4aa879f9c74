/*
 * Plain holder for one listed app: name, store link, icon URL and rate label, all strings and all
 * null until set. AppListAdapter shows the name, icon and rate, and a tap on the row opens the
 * link.
 */
package com.SoltaLix.dogtranslatorsimulator.PlayStore.Model;

/**
 * One app of the list that MainActivity reads from APIALL.
 */
public class AppList {
    private String name;
    private String link;
    private String icon;
    private String rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
