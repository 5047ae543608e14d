/*
 * View id constants used by the consent dialog's layout lookups.
 */
package app.crash.support;

public final class IdResources {

    public static final int ID_7F090525 = 2131297573;
    public static final int ID_7F090164 = 2131296612;
    public static final int ID_7F090524 = 2131297572;
    public static final int ID_7F090523 = 2131297571;
    public static final int ID_7F090165 = 2131296613;
    public static final int ID_7F0905C7 = 2131297735;
    public static final int ID_7F090522 = 2131297570;
    public static final int ID_7F090527 = 2131297575;
    public static final int ID_7F090521 = 2131297569;
    public static final int ID_7F090163 = 2131296611;
    public static final int ID_7F09052B = 2131297579;
    /**
     * agreeButton, agreementText and disagreeButton are the names ConsentDialog passes to
     * findViewById.
     */
    public static final int agreeButton = ID_7F090163;
    public static final int agreementText = ID_7F090164;
    public static final int disagreeButton = ID_7F090521;
    /**
     * accept, decline and message are second names for the same three ids, so either spelling
     * finds the same view.
     */
    public static final int accept = agreeButton;
    public static final int decline = disagreeButton;
    public static final int message = agreementText;
    public static final int ID_7F090529 = 2131297577;
}
