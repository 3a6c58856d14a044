/*
 * Contract for the queued-event store: write and delete calls, plus a cursor-style reader used as
 * openReader, readNext while readerHasData, then closeReader.
 */
package jp.talveren.marketing.data.db;

import java.util.List;

import jp.talveren.marketing.data.Event;

public interface DataStore {
	//Write
	public void putData(Event event);
	public void remove(Event event);
	public void removeAll(List<Event> events);
	public void removeAll();

	//Read
	public void openReader();
	public Event readNext();
	public boolean readerHasData();
	public void closeReader();

	public int getCount();
}
