/*
 * Holds int codes for two ad providers: ADMOB is 1 and ADD_BUDDIZ is 2.
 */
package unnamed;

public final class AdProvider {

    public static final int ADMOB = 1;
    public static final int ADD_BUDDIZ = 2;
    private static final int ENUM_VALUES[] = {
            ADMOB,
            ADD_BUDDIZ
    };

    protected AdProvider() {
        super();
    }

}
