package com.mingle.pulltonextlayout;

public final class R {
	public static final class attr {
		public static final int underLayoutColor = 2130772098;
	}
	public static final class color {
		public static final int bg = 2131492885;
		public static final int gray = 2131492937;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 2131230740;
		public static final int activity_vertical_margin = 2131230791;
	}
	public static final class mipmap {
		public static final int ic_launcher = 2130903116;
	}
	public static final class id {
		public static final int contentFL1 = 2131558405;
		public static final int contentFL2 = 2131558406;
		public static final int contentFL3 = 2131558407;
		public static final int promptTV = 2131558890;
	}
	public static final class layout {
		public static final int pull_to_next_prompt_view = 2130968804;
	}
	public static final class string {
		public static final int action_settings = 2131099832;
		public static final int app_name = 2131099802;
		public static final int hello_blank_fragment = 2131099880;
		public static final int hello_world = 2131099881;
		public static final int ptn_no_more_data = 2131099934;
		public static final int ptn_pull_down_to_previous = 2131099935;
		public static final int ptn_pull_up_to_next = 2131099936;
		public static final int ptn_release_to_next = 2131099937;
		public static final int ptn_release_to_previous = 2131099938;
		public static final int ptn_the_first = 2131099939;
	}
	public static final class style {
		public static final int CommonTextAppearance_Small_Gray = 2131296432;
	}
	public static final class styleable {
		public static final int[] PullToNextLayout = {2130772098};
		public static final int PullToNextLayout_underLayoutColor = 0;
	}
}
