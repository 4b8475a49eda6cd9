package com.seldevik.android.utils;

import com.seldevik.android.R;

/**
 * Shared settings of the old app: the shop URL (set by API.init from DebugSettings), font asset
 * paths (the text faces share one file, the barcode faces another), image sizes, the tab bars and the walkthrough pages.
 */
public class Global {

	public static String URL_SHOP = "http://www.storefront.example/Mobile/MobileContentPage.aspx?shoprecord=appnav&partnerID=mobApp";

	public enum FONT {
		NORMAL("fonts/text.ttf"),
		TIGHT("fonts/text.ttf"),
		ITALIC("fonts/text.ttf"),
		HEAVY("fonts/text.ttf"),
		BARCODE("fonts/barcode.ttf"),
		REWARDS_BARCODE("fonts/barcode.ttf"),
		TREBUCHET("fonts/text.ttf"),
		ARCHER_SEMIBOLD("fonts/text.ttf"),
		ARCHER_ITALIC("fonts/text.ttf");

		public String path;

		FONT(String path) {
			this.path = path;
		}
	}

	/** Image widths in pixels by screen size: list thumbnails and full-width images. */
	public enum IMAGE_SIZE {
		SMALL(160, 480),
		MEDIUM(240, 720),
		LARGE(320, 1080);

		public int thumbWidth;
		public int largeWidth;

		IMAGE_SIZE(int thumbWidth, int largeWidth) {
			this.thumbWidth = thumbWidth;
			this.largeWidth = largeWidth;
		}
	}

	public enum TAB_LOGGED_IN {
		HOME(0, R.id.button_ff, R.drawable.old_tab_pressed, R.drawable.old_tab_normal),
		TAG(1, R.id.button_tag, R.drawable.old_tab_pressed, R.drawable.old_tab_normal),
		TAG_REDIRECT(2, R.id.button_tag, R.drawable.old_tab_pressed, R.drawable.old_tab_normal),
		PROFILE(3, R.id.button_profile, R.drawable.old_tab_pressed, R.drawable.old_tab_normal),
		POINTS(4, R.id.button_points, R.drawable.old_tab_pressed, R.drawable.old_tab_normal);

		public int tabId;
		public int buttonResId;
		public int pressedDrawableId;
		public int normalDrawableId;

		TAB_LOGGED_IN(int tabId, int buttonResId, int pressedDrawableId, int normalDrawableId) {
			this.tabId = tabId;
			this.buttonResId = buttonResId;
			this.pressedDrawableId = pressedDrawableId;
			this.normalDrawableId = normalDrawableId;
		}

		/** The tab with this id; HOME for an unknown id. */
		public static TAB_LOGGED_IN getTabById(int id) {
			for (TAB_LOGGED_IN tab : values())
				if (tab.tabId == id)
					return tab;
			return HOME;
		}
	}

	public enum TAB_LOGGED_OUT {
		SIGNIN, JOIN, SKIP
	}

	public enum TAB_PROFILE {
		FAVORITES, SHOES, PROFILE
	}

	public enum WALKTHROUGH {
		PAGE_1(R.string.walkthrough_title_1, R.drawable.walkthrough_1, R.string.walkthrough_text_1, 0),
		PAGE_2(R.string.walkthrough_title_2, R.drawable.walkthrough_2, R.string.walkthrough_text_2, 0),
		PAGE_3(R.string.walkthrough_title_3, R.drawable.walkthrough_3, R.string.walkthrough_text_3, 0),
		PAGE_4(R.string.walkthrough_title_4, R.drawable.walkthrough_4, R.string.walkthrough_text_4, R.string.walkthrough_footer_4);

		public int titleResId;
		public int imageId;
		public int textResId;
		public int footer;

		WALKTHROUGH(int titleResId, int imageId, int textResId, int footer) {
			this.titleResId = titleResId;
			this.imageId = imageId;
			this.textResId = textResId;
			this.footer = footer;
		}

		public static WALKTHROUGH get(int page) {
			return values()[page];
		}
	}
}
