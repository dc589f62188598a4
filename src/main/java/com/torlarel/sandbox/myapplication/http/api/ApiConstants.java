/*
 * Holds shared network settings: the server base URL, a file name, a block of numeric request
 * codes and a request header key with its default value. Each request code comes from one counter
 * in declaration order, so every code is unique and together they form a consecutive range.
 */
package com.torlarel.sandbox.myapplication.http.api;

public class ApiConstants {

    /**
     * ApiRouter appends paths that begin with a slash, so this value carries none at its end. It
     * is a mutable static, and routes built before a change keep the old value.
     */
    public static String baseUrl = "http://203.0.113.10:8001";


    public static String qrCodeFileName = "my_qr.png";

    //peticion
    public static int codeCounter = 100000;
    /**
     * Static initializers run top to bottom, so the pre-increment gives 100001 here,
     * versionRequestCode gets 100007 and requestCode71 ends at 100071, leaving codeCounter at
     * 100071 once the class is loaded. Inserting or reordering a line shifts every code after it.
     * The initializer is not a constant expression, so these finals are not compile-time constants
     * and can't serve as switch case labels.
     */
    public static final int requestCode01 = ++codeCounter;
    public static final int requestCode02 = ++codeCounter;
    public static final int requestCode03 = ++codeCounter;
    public static final int requestCode04 = ++codeCounter;
    public static final int requestCode05 = ++codeCounter;
    public static final int requestCode06 = ++codeCounter;
    /**
     * The seventh code, 100007, which ApiRouter maps to the version endpoint.
     */
    public static final int versionRequestCode = ++codeCounter;
    public static final int requestCode08 = ++codeCounter;
    public static final int requestCode09 = ++codeCounter;
    public static final int requestCode10 = ++codeCounter;
    public static final int requestCode11 = ++codeCounter;
    public static final int requestCode12 = ++codeCounter;
    public static final int requestCode13 = ++codeCounter;
    public static final int requestCode14 = ++codeCounter;
    public static final int requestCode15 = ++codeCounter;
    public static final int requestCode16 = ++codeCounter;
    public static final int requestCode17 = ++codeCounter;
    public static final int requestCode18 = ++codeCounter;
    public static final int requestCode19 = ++codeCounter;
    public static final int requestCode20 = ++codeCounter;
    public static final int requestCode21 = ++codeCounter;
    public static final int requestCode22 = ++codeCounter;
    public static final int requestCode23 = ++codeCounter;
    public static final int requestCode24 = ++codeCounter;
    public static final int requestCode25 = ++codeCounter;
    public static final int requestCode26 = ++codeCounter;
    public static final int requestCode27 = ++codeCounter;
    public static final int requestCode28 = ++codeCounter;
    public static final int requestCode29 = ++codeCounter;
    public static final int requestCode30 = ++codeCounter;
    public static final int requestCode31 = ++codeCounter;
    public static final int requestCode32 = ++codeCounter;
    public static final int requestCode33 = ++codeCounter;
    public static final int requestCode34 = ++codeCounter;
    public static final int requestCode35 = ++codeCounter;
    public static final int requestCode36 = ++codeCounter;
    public static final int requestCode37 = ++codeCounter;
    public static final int requestCode38 = ++codeCounter;
    public static final int requestCode39 = ++codeCounter;
    public static final int requestCode40 = ++codeCounter;
    public static final int requestCode41 = ++codeCounter;
    public static final int requestCode42 = ++codeCounter;
    public static final int requestCode43 = ++codeCounter;
    public static final int requestCode44 = ++codeCounter;
    public static final int requestCode45 = ++codeCounter;
    public static final int requestCode46 = ++codeCounter;
    public static final int requestCode47 = ++codeCounter;
    public static final int requestCode48 = ++codeCounter;
    public static final int requestCode49 = ++codeCounter;
    public static final int requestCode50 = ++codeCounter;
    public static final int requestCode51 = ++codeCounter;
    public static final int requestCode52 = ++codeCounter;
    public static final int requestCode53 = ++codeCounter;
    public static final int requestCode54 = ++codeCounter;
    public static final int requestCode55 = ++codeCounter;
    public static final int requestCode56 = ++codeCounter;
    public static final int requestCode57 = ++codeCounter;
    public static final int requestCode58 = ++codeCounter;
    public static final int requestCode59 = ++codeCounter;
    public static final int requestCode60 = ++codeCounter;
    public static final int requestCode61 = ++codeCounter;
    public static final int requestCode62 = ++codeCounter;
    public static final int requestCode63 = ++codeCounter;
    public static final int requestCode64 = ++codeCounter;
    public static final int requestCode65 = ++codeCounter;
    public static final int requestCode66 = ++codeCounter;
    public static final int requestCode67 = ++codeCounter;
    public static final int requestCode68 = ++codeCounter;
    public static final int requestCode69 = ++codeCounter;
    public static final int requestCode70 = ++codeCounter;
    /**
     * The last code, 100071. A code added after it would get 100072. Changing codeCounter later
     * alters none of these values, since each was fixed when the class initialized.
     */
    public static final int requestCode71 = ++codeCounter;

   //headers
    public static String languageKey = "language";  //language key

    public static String defaultLanguage = "1";





}
