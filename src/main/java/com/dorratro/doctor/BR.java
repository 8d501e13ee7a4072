/*
 * Maps each data-binding variable name to a fixed int id, numbered upward in alphabetical order
 * with itemP appended last; Android data binding uses these ids to name a variable or observable
 * property.
 */
package com.dorratro.doctor;

public class BR {
  /**
   * Id 0 is reserved by Android data binding to mean that every property changed, so the named
   * variables start at 1.
   */
  public static final int _all = 0;

  public static final int auto = 1;

  public static final int commentNum = 2;

  public static final int count = 3;

  public static final int data = 4;

  public static final int dataBeanX = 5;

  public static final int datas = 6;

  public static final int group = 7;

  public static final int hop = 8;

  public static final int info = 9;

  public static final int input = 10;

  public static final int inputNum = 11;

  public static final int isUpdate = 12;

  public static final int item = 13;

  public static final int lou_num = 14;

  public static final int month = 15;

  public static final int monthAddCount = 16;

  public static final int patientData = 17;

  public static final int qualityCount = 18;

  public static final int qualityScale = 19;

  public static final int questionListBean = 20;

  public static final int today = 21;

  public static final int todayAlarm = 22;

  public static final int viewmodel = 23;

  public static final int week = 24;

  /** libcommon's item layout variable (com.prinozo.libcommon.BR is this class); added after the rest. */
  public static final int itemP = 25;
}
