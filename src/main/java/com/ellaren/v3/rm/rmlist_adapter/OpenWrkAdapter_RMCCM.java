/*
 * Declares an empty class in this package, with no declared members.
 */
package com.ellaren.v3.rm.rmlist_adapter;

public class OpenWrkAdapter_RMCCM {}
