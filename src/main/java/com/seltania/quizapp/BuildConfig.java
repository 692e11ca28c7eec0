package com.seltania.quizapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.foreachphp.allEngineeringMCQs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "allengineeringmcqs";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // The content server; the JVM system property quizapp.baseUrl points it at another host.
  public static final String BASE_URL = System.getProperty("quizapp.baseUrl", "https://mcqs.quizhost.example/");
  public static final String POST_BASE_URL = System.getProperty("quizapp.baseUrl", "https://mcqs.quizhost.example/");
  public static final String URL = "/engineering";
  public static final int appType = 0;
  public static final int defaultLives = 300;
  public static final int reduceLivesOnWrongAnswer = 2;
  public static final int addLives = 150;
}
