/*
 * Predicate over CountryPojo objects that is true when the country's server list is null or empty;
 * any other element type throws ClassCastException.
 */
package app.handlers;

import com.peldator.hlonglangvpn.m.CountryPojo;

import java.util.function.Predicate;

public final class EmptyServerListPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        CountryPojo countryPojo = (CountryPojo) obj;
        return countryPojo.getUseServerList() == null || countryPojo.getUseServerList().isEmpty();
    }
}
