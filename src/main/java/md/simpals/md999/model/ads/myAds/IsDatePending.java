/*
 * Declares an empty, package-private Serializable class with no fields or methods.
 */
package md.simpals.md999.model.ads.myAds;

import java.io.Serializable;

class IsDatePending implements Serializable{
}
