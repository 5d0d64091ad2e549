/*
 * Holds a list of UserEntity records together with int counters named current, pages, size and
 * total, and a searchCount flag. Each setter stores its value and each getter returns it
 * unchanged. Nothing checks that the length of records agrees with size or total, or that pages
 * agrees with total. records stays null until setRecords runs.
 */
package com.meta.common.entity;

import java.util.List;

public class UserListBean {
    private int current;
    private int pages;
    /**
     * Stores the caller's list reference as given, so changes made to that list later show through
     * getRecords.
     */
    private List<UserEntity> records;
    private boolean searchCount;
    private int size;
    private int total;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public List<UserEntity> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<UserEntity> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
