/*
 * Abstract ContentProvider base that holds a private per-thread Boolean flag named
 * transactionFlag.
 */
package com.ixlerel.dev931550.app1117410;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<>();

}
