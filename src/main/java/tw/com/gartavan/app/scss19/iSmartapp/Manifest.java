/*
 * Exposes one permission name as a string constant inside a nested permission class.
 */
package tw.com.gartavan.app.scss19.iSmartapp;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "tw.com.gartavan.app.scss19.KingMedTMCA.permission.MAPS_RECEIVE";
    }
}
