// Stand-in for the ConvenientBanner holder factory (2.x package path): one holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
	H createHolder();
}
