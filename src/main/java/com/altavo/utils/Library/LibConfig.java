/*
 * Checks once per create call whether the host app's package name is allowed, and
 * LayoutOptions.use refuses to work unless this check passed. A package passes when it equals a
 * name from the allowed list or contains one of the prefixes, both turned back into dotted form
 * from enum constant names. A single static instance holds the result; create replaces it, and
 * getIntance returns null until the first create.
 */
package com.altavo.utils.Library;

import android.content.Context;

public class LibConfig
{
    private enum AllowedApp {

        com_altavo_testbed_mms,

        co_kr_hanstory_smssender,

        com_cowithone_app_pipe,

        com_cowithone_app_heavy_equipment,

        kr_sejongr_app_damoacamp,

        com_altavo_app_adigo,

        com_service_sealove_app_clubsea,

        kr_co_takout_boombim,

        co_kr_mca_share,

        kr_co_takout_adgp,

        kr_auth_ennote_app,

        com_service_sealove_app_jonathanho,

        com_pets_petsclient,

        com_pets_petsdriver,

        kr_co_goodtire_mall,

        com_onnuri_app,

        com_altavo_androidstudio_tester,

        app_kr_mokwon_forestlodgeinfo,

        com_service_sealove_app_woorifisingclub,

        com_ts114_mobile,

        com_service_sealove_app_gangnamfishing,

        com_altavo_android_fishlove,

        co_kr_farmschool,

        co_kr_sharedaed,

        com_service_sealove_app_kangpofishv2,

        com_altavo_android_sealove,

        kr_iristech_radsafety,

        co_kr_cons_dh_app,

        com_tirebank_apps,

        com_guide114,

        com_mz114,

        com_service_sealove_app_jinyoungfishing,

        com_service_sealove_app_newjidoho,

        com_service_sealove_app_newjunghwan,

        com_App__IndependenceHall,

        com_tirebank_apps_reservation,

        com_service_sealove_app_skyfishing,

        kr_go_sayinfo_chungnam__community,

        co_kr_couponbada_app,

        kr_co_foreverps_app,

        co_kr_peoplian_wheelme,

        kr_or_cile_app,

        kr_newsmt_app,

        kr_smartoffice_app,

        app_kr_mokwon_forestlodgeinfobigdata,

        app_kr_mokwon_forestlodgeinfocontent,

        com_altavo_sejongwelfare,

        co_kr_roemsystem_fitsig,

        kr_brcn__hanaro_app,

        co_kr_alltire__members_app
    }

    private enum PackagePrefix {

        app_mip_
    }

    /**
     * Used as both the log text and the exception message by LayoutOptions.use when the check has
     * not passed.
     */
    public static String ERROR_MESSAGE = " [reject] unknown package !!! OR null LibConfig.create !!! ";

    private static LibConfig instance = null;

    private Context context = null;

    /**
     * Starts false, so a package that matches neither list is rejected.
     */
    private boolean passed = false;

    /**
     * A null context makes getPackageName throw out of this constructor, and nothing here catches
     * it.
     */
    public LibConfig(Context context) {

        this.context = context;

        for (AllowedApp i : AllowedApp.values()) {
            if (matchesPackage(i.name())) {
                this.passed = true;
                break;
            }
        }

        // Runs even after an exact match has already passed the package; it can only set passed to
        // true, never back to false.
        for (PackagePrefix i : PackagePrefix.values())
        {
            if (containsPackage(i.name())) {
                this.passed = true;
                break;
            }
        }
    }

    // "_" stands for "." and "__" for "_" in the enum names
    private boolean matchesPackage(final String name) {

        // Example: the name "a_b__c" becomes "a.b..c" after the first replace and "a.b_c" after
        // the second, which is then compared for exact equality.
        return  context.getPackageName().equals( name
                                                .toString()
                                                .replace("_", ".")
                                                .replace("..", "_")
                                                );
    }

    /**
     * Only single underscores are turned into dots here, and contains matches the text anywhere in
     * the package name, not only at its start.
     */
    private boolean containsPackage(final String name)
    {
        return  context.getPackageName().contains( name
                .toString()
                .replace("_", ".")
        );
    }

    /**
     * Clearing the old instance first makes any reference still held to it report reject. If the
     * new constructor throws, that cleared instance stays in place.
     */
    public static void create (final Context context) {

        if ( instance != null ) {
            instance.clear();
        }

        instance = new LibConfig(context);
    }

    public static LibConfig getIntance() {

        return instance;
    }

    public void clear() {

        // After this call isReject returns true, and every later LayoutOptions.use throws until
        // create runs again.
        this.passed = false;
    }

    public  boolean isPassed() {
        return passed;
    }

    public  boolean isReject() {
        return !passed;
    }
}
