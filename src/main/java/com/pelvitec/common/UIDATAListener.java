/*
 * Contract that turns a response string into a typed collection and receives error reports.
 */
package com.pelvitec.common;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public interface UIDATAListener {
    public <T extends  Collection<K>, K> T handlerData(String string, TypeToken<T> typeToken);

    public void onErrorHappened(String errorCode, String errorMsg);
}
