/*
 * Callback contract: turn a raw response string into a typed collection through a Gson TypeToken,
 * and receive error codes with messages.
 */
package com.pelvitec.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public interface UIDATAListener {
	public <T extends Collection<U>, U> T handlerData(
			String data, TypeToken<T> typeToken);

	public void onErrorHappened(String errorCode, String errorMessage);
}
