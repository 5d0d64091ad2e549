/*
 * Generic holder for one page of a paged list answer, with the element type given by T and filled
 * through setters or a deserializer. It keeps the records of this page next to the paging
 * counters. None of the values are checked against each other.
 */
package com.meta.common.entity;

import java.util.List;

/** One page of a list answer: records plus paging fields. */
public class BaseListEntity<T> {
    private int current;
    private int pages;
    /**
     * Null when the answer has no records field, since the field has no default.
     */
    private List<T> records;
    private boolean searchCount;
    private int size;
    private int total;

    public int getCurrent() { return current; }
    public void setCurrent(int current) { this.current = current; }
    public int getPages() { return pages; }
    public void setPages(int pages) { this.pages = pages; }
    public List<T> getRecords() { return records; }
    public void setRecords(List<T> records) { this.records = records; }
    public boolean isSearchCount() { return searchCount; }
    public void setSearchCount(boolean searchCount) { this.searchCount = searchCount; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
}
