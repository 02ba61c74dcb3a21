package com.manuelpeinado.multichoiceadapter;

public final class R
{
	public static final class attr
	{
		public static final int checkableImageViewStyle = 2130771968;
		public static final int itemClickInActionMode = 2130772173;
		public static final int multiChoiceAdapterStyle = 2130771980;
	}
	public static final class style
	{
		public static final int MultiChoiceAdapter_DefaultCheckableImageViewStyle = 2131361979;
		public static final int MultiChoiceAdapter_DefaultSelectedItemStyle = 2131361980;
	}

	public static final class plurals
	{
		public static final int selected_items = 2131165203;
	}

	public static final class layout
	{
		public static final int mca__simple_list_item_checkable_1 = 2130968655;
		public static final int mca__simple_list_item_checkable_2 = 2130968656;
	}

	public static final class id
	{
		public static final int openItem = 2131689534;
		public static final int selectItem = 2131689535;
	}

	public static final class drawable
	{
		public static final int mca__gallery_selector = 2130837858;
		public static final int mca__grid_item_fg_pressed = 2130837859;
		public static final int mca__list_item_selector = 2130837860;
	}

	public static final class dimen
	{
		public static final int mca__listPreferredItemPaddingLeft = 2131296426;
	}

	public static final class color
	{
		public static final int mca__holo_blue_light = 2131624041;
		public static final int mca__holo_blue_light_transparent = 2131624042;
		public static final int mca__list_item_bg_checked = 2131624043;
		public static final int mca__list_item_bg_normal = 2131624044;
		public static final int mca__list_item_bg_pressed = 2131624045;
	}

	public static final class styleable
	{
		public static final int[] CheckableImageView = {
			16843017
		};
		public static final int CheckableImageView_android_foreground = 0;
		public static final int[] MultiChoiceAdapter = {
			2130772173
		};
		public static final int MultiChoiceAdapter_itemClickInActionMode = 0;
	}
}
