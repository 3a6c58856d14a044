/*
 * Gson-mapped request fields giving the start and stop index of the offers to fetch and the sort
 * column and direction; the constructor sets nothing and each setter fills one field.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.w3i.offerwall.business.GetQualifiedOffersRequestData;

/**
 * The range and order of the offers a GetQualifiedOffers call asks for.
 */
public class QualifiedOffersInputs {

    /**
     * Integer rather than int, so an unset field stays null instead of 0; the setters box their
     * int arguments.
     */
    @SerializedName("OfferIndexStart")
    private Integer offerIndexStart;
    @SerializedName("OfferIndexStop")
    private Integer offerIndexStop;
    @SerializedName("SortColumn")
    private Integer sortColumn;
    @SerializedName("SortDirection")
    private Integer sortDirection;

    /**
     * Both arguments are ignored.
     */
    public QualifiedOffersInputs(GetQualifiedOffersRequestData data, Object unused) {
    }

    public void setOfferIndexStart(int offerIndexStart) { this.offerIndexStart = offerIndexStart; }
    public void setOfferIndexStop(int offerIndexStop) { this.offerIndexStop = offerIndexStop; }
    public void setSortColumn(int sortColumn) { this.sortColumn = sortColumn; }
    public void setSortDirection(int sortDirection) { this.sortDirection = sortDirection; }
}
