/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package jp.talveren.legendsatwar;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=
             "jp.talveren.legendsatwar.permission.C2D_MESSAGE";
    }
}
