/*
 * Declares two callbacks, each handing a Bundle to whatever class implements the interface.
 */
package com.pelvitec.home;

import android.os.Bundle;

public interface FragmentCallback {

	void fragmentTalentCallback(Bundle bundle);

	void fragmentProCallback(Bundle bundle);

}
