/*
 * A sort contract for views that may hold several lists, identified by an int list id.
 */
package jp.talveren.rpgplus.models;

public interface ISortable {

    public void sort(int list, int sortType, int sortOrder);

    public void defaultSort();

    public int getSortType(int list);

    public int getSortOrder(int list);
}
