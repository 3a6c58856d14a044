package jp.talveren.databasesdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Criteria class for building database queries
 * 
 * <pre class="prettyprint">
 * new Criteria( &quot;col1&quot;, &quot;val1&quot; ).addSortOrder( &quot;sortcol&quot;, true ).addEq( &quot;col2&quot;, &quot;val2&quot; )
 *           .startSubCriteria().startOr().addEq( &quot;col3&quot;, &quot;val3a&quot; ).addEq( &quot;col3&quot;, &quot;val3b&quot; ).endOr().endSubCriteria();
 * </pre>
 *
 */
public class Criteria {
    /**
     * Conditions joined with AND or OR, using ? placeholders whose values are kept in whereParams
     * in the same order.
     */
    private StringBuilder whereClause;
    private List<String> whereParams;
    /**
     * True until a condition is added at the current nesting level; it stops a connector being put
     * before the first term.
     */
    private boolean firstCondition;
    /**
     * Top of stack is the connector for the current nesting level: true means AND, false means OR.
     * The bottom entry is pushed by the constructor and must never be popped.
     */
    private Stack<Boolean> connectors;
    
    private StringBuilder orderClause;
    private boolean firstOrder;
    
    /**
     * Creates a new, empty criteria.
     */
    public Criteria() {
        whereClause = new StringBuilder();
        whereParams = new ArrayList<String>();
        firstCondition = true;
        connectors = new Stack<Boolean>();
        connectors.push( true ); // default 'AND'
        
        orderClause = new StringBuilder();
        firstOrder = true;
    }
    
    /**
     * Creates a Criteria using this first condition
     * @param column name of column for condition
     * @param value value of column for condition
     */
    public Criteria( String column, boolean value ) {
    	this();
    	addEq( column, value );
    }
    
    /**
     * Creates a Criteria using this first condition
     * @param column name of column for condition
     * @param value value of column for condition
     */
    public Criteria( String column, int value ) {
        this();
        addEq( column, value );
    }
    
    /**
     * Creates a Criteria using this first condition
     * @param column name of column for condition
     * @param value value of column for condition
     */
    public Criteria( String column, String value ) {
        this();
        addEq( column, value );
    }
    
    /**
     * Type codes: 1 =, 2 !=, 3 <, 4 <=, 5 >, 6 >=, 7 like, 8 in, 9 not in. An unknown code adds
     * the column and a parameter but no operator or placeholder.
     */
    private void appendOperator( String column, Object value, int type ) {
        whereClause.append( column );
        
        switch ( type ) {
        case 1:
            whereClause.append( " = ?" );
            break;
        case 2:
            whereClause.append( " != ?" );
            break;
        case 3:
            whereClause.append( " < ?" );
            break;
        case 4:
            whereClause.append( " <= ?" );
            break;
        case 5:
            whereClause.append( " > ?" );
            break;
        case 6:
            whereClause.append( " >= ?" );
            break;
        case 7:
            whereClause.append( " like ?" );
            break;
        case 8:
            whereClause.append( " in (?)" );
            break;
        case 9:
            whereClause.append( " not in (?)" );
            break;
        }
        
        // Every value is bound as a string, so a null value becomes the text "null" rather than
        // SQL NULL.
        whereParams.add( String.valueOf( value ) );
    }
    
    /**
     * Add <code>=</code> condition to Criteria.
     * @param column name of column for condition
     * @param value value of column for condition
     * @return this criteria.
     */
    public Criteria addEq( String column, boolean value ) {
    	appendConnector();
    	// Booleans are stored as 1 or 0, so "true" becomes the parameter "1".
    	appendOperator( column, value ? 1 : 0, 1 );
    	return this;
    }
    
    /**
     * Add <code>=</code> condition to Criteria.
     * @param column name of column for condition
     * @param value value of column for condition
     * @return this criteria.
     */
    public Criteria addEq( String column, int value ) {
        appendConnector();
        appendOperator( column, value, 1 );
        return this;
    }
    
    /**
     * Add <code>=</code> condition to Criteria.
     * @param column name of column for condition
     * @param value value of column for condition
     * @return this criteria.
     */
    public Criteria addEq( String column, String value ) {
        appendConnector();
        appendOperator( column, value, 1 );
        return this;
    }
    
    /**
     * Add <code>></code> or <code>>=</code> condition to Criteria.
     * @param column name of column for condition
     * @param value value of column for condition
     * @param orEqual true for <code>>=</code>, false for <code>></code>
     * @return this criteria.
     */
    public Criteria addGt( String column, int value, boolean orEqual ) {
        appendConnector();
        appendOperator( column, value, orEqual ? 6 : 5 );
        return this;
    }
    
    /**
     * Add <code>in</code> condition to Criteria.
     * @param column name of column for condition
     * @param objects list of objects
     * @param <T> a class
     * @return this criteria.
     */
    public <T> Criteria addInList( String column, List<T> objects ) {
        // An empty or null list adds nothing, rather than producing the invalid SQL "in ()".
        if ( objects == null || objects.isEmpty() )
            return this;
        
        appendConnector();
        whereClause.append( column ).append( " in (?" );
        whereParams.add( String.valueOf( objects.get( 0 ) ) );
        
        // One placeholder for each element, e.g. [4, 7, 9] gives "col in (?, ?, ?)" with the
        // params "4", "7", "9".
        for ( int i = 1, length = objects.size(); i < length; i++ ) {
            T object = objects.get( i );
            whereClause.append( ", ?" );
            whereParams.add( String.valueOf( object ) );
        }
        whereClause.append( ")" );
        return this;
    }
    
    /**
     * Add <code>like</code> condition to Criteria.
     * The user is responsible for properly formatting the value.
     * @param column name of column for condition
     * @param likeValue value to match. may use <code>%</code> and other wildcards.
     * @return this criteria.
     */
    public Criteria addLike( String column, String likeValue ) {
        appendConnector();
        appendOperator( column, likeValue, 7 );
        return this;
    }
    
    /**
     * Add <code><</code> or <code><=</code> condition to Criteria.
     * @param column name of column for condition
     * @param value value of column for condition
     * @param orEqual true for <code><=</code>, false for <code><</code>
     * @return this criteria.
     */
    public Criteria addLt( String column, int value, boolean orEqual ) {
        appendConnector();
        appendOperator( column, value, orEqual ? 4 : 3 );
        return this;
    }
    
    /**
     * Add <code>!=</code> condition to Criteria.
     * @param column name of column for condition
     * @param value value of column for condition
     * @return this criteria.
     */
    public Criteria addNe( String column, boolean value ) {
        appendConnector();
        appendOperator( column, value ? 1 : 0, 2 );
        return this;
    }
    
    /**
     * Add <code>!=</code> condition to Criteria.
     * @param column name of column for condition
     * @param value value of column for condition
     * @return this criteria.
     */
    public Criteria addNe( String column, int value ) {
        appendConnector();
        appendOperator( column, value, 2 );
        return this;
    }
    
    /**
     * Add <code>!=</code> condition to Criteria.
     * @param column name of column for condition
     * @param value value of column for condition
     * @return this criteria.
     */
    public Criteria addNe( String column, String value ) {
        appendConnector();
        appendOperator( column, value, 2 );
        return this;
    }
    
    /**
     * Add <code>not in</code> condition to Criteria.
     * @param column name of column for condition
     * @param objects list of objects
     * @param <T> a class
     * @return this criteria.
     */
    public <T> Criteria addNotInList( String column, List<T> objects ) {
        // An empty or null list adds no condition, so it excludes nothing instead of failing.
        if ( objects == null || objects.isEmpty() )
            return this;
        
        appendConnector();
        whereClause.append( column ).append( " not in (?" );
        whereParams.add( String.valueOf( objects.get( 0 ) ) );
        
        for ( int i = 1, length = objects.size(); i < length; ++i ) {
            T object = objects.get( i );
            whereClause.append( ", ?" );
            whereParams.add( String.valueOf( object ) );
        }
        whereClause.append( ")" );
        return this;
    }
    
    private void appendConnector() {
        if ( firstCondition )
            firstCondition = false;
        else
            whereClause.append( connectors.peek() ? " AND " : " OR " );
    }
    
    /**
     * Add a column to order result by.
     * @param column name of column to order.
     * @param ascending true to order in ascending order, false to order in descending order.
     * @return this criteria.
     */
    public Criteria addSortOrder( String column, boolean ascending ) {
        if ( firstOrder )
            firstOrder = false;
        else
            orderClause.append( "," );
        
        orderClause.append( column )
                   .append( ascending ? " ASC" : " DESC" );
        return this;
    }
    
    /**
     * End the 'OR' connection started with {@link #startOr()}. Next call to a criteria builder method will use 'AND' to connect.
     * @return this criteria.
     */
    public Criteria endOr() {
        // Overwrites the top of the stack rather than pushing, so OR blocks do not nest. It always
        // restores AND, even if the level was already AND.
        connectors.pop();
        connectors.push( true );
        return this;
    }
    
    /**
     * End the subcriteria created with #startSubCriteria().
     * @return this criteria.
     */
    public Criteria endSubCriteria() {
        // Must pair with startSubCriteria. It pops that level's connector and sets firstCondition
        // to false, so the next condition is joined to the closed group.
        whereClause.append( ")" );
        // Calling this without a matching start pops the base entry, and a later connector lookup
        // then fails on an empty stack.
        connectors.pop();
        firstCondition = false;
        return this;
    }
    
    /**
     * Get the order clause of this Criteria.
     * @return the order clause, or null if none.
     */
    public String getOrderClause() {
        // Returns null instead of "" so it can be passed straight to SQLiteDatabase as "no
        // ordering".
        return orderClause.length() == 0 ? null : orderClause.toString();
    }
    
    /**
     * Get the where clause of this Criteria.
     * @return the where clause, or null if none.
     */
    public String getWhereClause() {
        return whereClause.length() == 0 ? null : whereClause.toString();
    }
    
    /**
     * Get the where arguments corresponding to {@link #getWhereClause()}
     * @return the where arguments.
     */
    public String[] getWhereParams() {
        String[] params = new String[ whereParams.size() ];
        
        for ( int i = 0, length = params.length; i < length; i++ )
            params[i] = whereParams.get( i );
        
        return params;
    }

    /**
     * Subsequent calls to criteria builder methods will use 'OR' to connect conditions.
     * End this with {@link #endOr()}
     * @return this criteria.
     */
    public Criteria startOr() {
        // Only changes the current level. A sub-criteria started inside it begins with AND again.
        connectors.pop();
        connectors.push( false );
        return this;
    }
    
    /**
     * Start a subcriteria. Must be closed with {@link #endSubCriteria()}.
     * @return this criteria.
     */
    public Criteria startSubCriteria() {
        // The group is joined using the outer level's connector before its own level is pushed.
        // For example, "a = ? OR (b = ? AND c = ?)".
        appendConnector();
        whereClause.append( "(" );
        connectors.push( true );
        firstCondition = true;
        return this;
    }
}
