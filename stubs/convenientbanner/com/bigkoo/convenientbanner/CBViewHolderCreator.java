// Stand-in for the ConvenientBanner holder factory under its 1.x package path; its holders are
// the same com.bigkoo.convenientbanner.holder.Holder as the 2.x path's.
package com.bigkoo.convenientbanner;

import com.bigkoo.convenientbanner.holder.Holder;

public interface CBViewHolderCreator<H extends Holder> {
	H createHolder();
}
