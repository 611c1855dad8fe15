package cz.zalrefen;

/**
 * Integer ids for the widget library's attributes, attribute sets and layouts, in the form of the
 * Android resource class R. Each value has to equal the id of the same resource in the app's
 * compiled resource table, so none of them can be renumbered by hand.
 */
public final class R {

    /**
     * Attribute ids. Every one begins with 0x7f01, so they share the app package byte and one
     * resource type. The same numbers reappear inside the Attribute arrays, and a value changed
     * here has to be changed there too.
     */
    public static final class attr {

        /**
         * Ids here are not always declared in ascending order. For example, the pb_ and rc_ groups
         * are declared out of id order. Only the sorted order of the Attribute arrays counts for
         * lookups.
         */
        public static final int iv_indicatorGravity = 0x7f0100eb;
        public static final int iv_indicatorWidth = 0x7f0100ec;
        public static final int iv_indicatorHeight = 0x7f0100ed;
        public static final int iv_indicatorSizeOffset = 0x7f0100ee;
        public static final int iv_indicatorPadding = 0x7f0100ef;
        public static final int text_drawableWidth = 0x7f0100f0;
        public static final int text_drawableHeight = 0x7f0100f1;
        public static final int text_drawableConstraint = 0x7f0100f2;
        public static final int text_centerConstraint = 0x7f0100f3;
        public static final int iv_indicatorDrawable = 0x7f01017e;
        public static final int iv_indicatorSelectDrawable = 0x7f01017f;
        public static final int rl_raw = 0x7f0101d6;
        public static final int rl_itemWidth = 0x7f0101d7;
        public static final int rl_itemHeight = 0x7f0101d8;
        public static final int iv_indicatorColor = 0x7f0101fb;
        public static final int iv_indicatorSelectColor = 0x7f0101fc;
        public static final int lc_dividerDrawable = 0x7f01020b;
        public static final int lc_leftDividerDrawable = 0x7f01020c;
        public static final int lc_topDividerDrawable = 0x7f01020d;
        public static final int lc_rightDividerDrawable = 0x7f01020e;
        public static final int lc_bottomDividerDrawable = 0x7f01020f;
        public static final int lc_itemDividerDrawable = 0x7f010210;
        public static final int lc_dividerPadding = 0x7f010211;
        public static final int lc_startDividerPadding = 0x7f010212;
        public static final int lc_endDividerPadding = 0x7f010213;
        public static final int lc_leftDividerSize = 0x7f010214;
        public static final int lc_topDividerSize = 0x7f010215;
        public static final int lc_rightDividerSize = 0x7f010216;
        public static final int lc_bottomDividerSize = 0x7f010217;
        public static final int lc_itemDividerSize = 0x7f010218;
        public static final int lc_dividerSize = 0x7f010219;
        public static final int lc_dividerGravity = 0x7f01021a;
        public static final int li_textSize = 0x7f010221;
        public static final int li_textColor = 0x7f010222;
        public static final int li_textSelectColor = 0x7f010223;
        public static final int li_indicatorDrawable = 0x7f010224;
        public static final int li_itemArrayResource = 0x7f010225;
        public static final int li_itemPadding = 0x7f010226;
        public static final int li_drawableInnerPadding = 0x7f010227;
        public static final int np_cycle = 0x7f010242;
        public static final int np_autoScrollDuration = 0x7f010243;
        public static final int np_autoScrollInterval = 0x7f010244;
        public static final int np_minCirculateCount = 0x7f010245;
        public static final int np_autoScroll = 0x7f010246;
        public static final int np_orientation = 0x7f010247;
        public static final int ns_textSize = 0x7f010248;
        public static final int ns_textColor = 0x7f010249;
        public static final int ns_thumbPadding = 0x7f01024a;
        public static final int pv_itemPadding = 0x7f01027e;
        public static final int pv_itemCount = 0x7f01027f;
        public static final int pv_privacyDrawable = 0x7f010280;
        public static final int pv_privacyDrawableWidth = 0x7f010281;
        public static final int pv_privacyDrawableHeight = 0x7f010282;
        public static final int pv_isPrivacy = 0x7f010284;
        public static final int pv_borderColor = 0x7f010285;
        public static final int pv_borderStrokeWidth = 0x7f010286;
        /**
         * pb_max is 0x7f01028b, the fifth entry of styleable.ProgressBar, which is why
         * ProgressBar_pb_max is 4.
         */
        public static final int pb_max = 0x7f01028b;
        public static final int pb_progress = 0x7f01028c;
        public static final int pb_firstProgress = 0x7f010294;
        public static final int pb_secondProgress = 0x7f010296;
        public static final int pb_firstDuration = 0x7f010292;
        public static final int pb_firstMinDuration = 0x7f010293;
        public static final int pb_secondDuration = 0x7f010295;
        public static final int pb_thirdDuration = 0x7f010297;
        public static final int pb_min = 0x7f010298;
        public static final int pb_progressDrawable = 0x7f01028f;
        public static final int pb_normalDrawable = 0x7f010290;
        public static final int pb_drawableSize = 0x7f010291;
        public static final int rc_dividerDrawable = 0x7f0102bb;
        public static final int rc_leftDividerDrawable = 0x7f0102bc;
        public static final int rc_topDividerDrawable = 0x7f0102bd;
        public static final int rc_rightDividerDrawable = 0x7f0102be;
        public static final int rc_bottomDividerDrawable = 0x7f0102bf;
        public static final int rc_dividerPadding = 0x7f0102c0;
        public static final int rc_startDividerPadding = 0x7f0102c1;
        public static final int rc_endDividerPadding = 0x7f0102c2;
        public static final int rc_leftDividerSize = 0x7f0102c4;
        public static final int rc_topDividerSize = 0x7f0102c5;
        public static final int rc_rightDividerSize = 0x7f0102c6;
        public static final int rc_bottomDividerSize = 0x7f0102c7;
        public static final int rc_dividerSize = 0x7f0102c3;
        public static final int rc_dividerGravity = 0x7f0102c8;
        public static final int sl_resistance = 0x7f010314;
        public static final int sl_scrollDuration = 0x7f010315;
        public static final int sl_minScrollDistance = 0x7f010316;
        public static final int tll_tabWidth = 0x7f010359;
        public static final int tll_tabHeight = 0x7f01035a;
        public static final int tll_tabImage = 0x7f01035b;
        public static final int tll_horizontalPadding = 0x7f01035c;
        public static final int tll_verticalPadding = 0x7f01035d;
        public static final int tll_tabSelectReverse = 0x7f01035e;
        public static final int tll_tabMode = 0x7f01035f;
        public static final int layout_templateView = 0x7f010360;
        public static final int layout_choiceMode = 0x7f010361;
        /**
         * These tv_ ids belong to TemplateView. They share the tv_ prefix with the TimeDownView
         * ids below but are separate attributes with different numbers.
         */
        public static final int tv_frameLatencyTime = 0x7f010378;
        public static final int tv_groupId = 0x7f010377;
        public static final int tc_dividerDrawable = 0x7f01038a;
        public static final int tc_leftDividerDrawable = 0x7f01038b;
        public static final int tc_topDividerDrawable = 0x7f01038c;
        public static final int tc_rightDividerDrawable = 0x7f01038d;
        public static final int tc_bottomDividerDrawable = 0x7f01038e;
        public static final int tc_dividerPadding = 0x7f01038f;
        public static final int tc_startDividerPadding = 0x7f010390;
        public static final int tc_endDividerPadding = 0x7f010391;
        public static final int tc_leftDividerSize = 0x7f010393;
        public static final int tc_topDividerSize = 0x7f010394;
        public static final int tc_rightDividerSize = 0x7f010395;
        public static final int tc_bottomDividerSize = 0x7f010396;
        public static final int tc_dividerSize = 0x7f010392;
        public static final int tc_dividerGravity = 0x7f010397;
        public static final int tv_textColor = 0x7f010398;
        public static final int tv_hourTextColor = 0x7f010399;
        public static final int tv_minuteTextColor = 0x7f01039a;
        public static final int tv_secondTextColor = 0x7f01039b;
        public static final int tv_textSize = 0x7f01039c;
        public static final int tv_horizontalItemPadding = 0x7f01039d;
        public static final int tv_verticalItemPadding = 0x7f01039e;
        public static final int tv_itemDrawable = 0x7f01039f;
        public static final int tv_hourItemDrawable = 0x7f0103a0;
        public static final int tv_minuteItemDrawable = 0x7f0103a1;
        public static final int tv_secondItemDrawable = 0x7f0103a2;
        public static final int tv_timeValue = 0x7f0103a5;
        public static final int tv_timeItemPadding = 0x7f0103a8;
        public static final int tv_intervalDrawable = 0x7f0103a9;
        public static final int tv_intervalDrawableWidth = 0x7f0103aa;
        public static final int tv_intervalDrawableHeight = 0x7f0103ab;
        public static final int wl_radius = 0x7f0103ec;
        public static final int wl_startColor = 0x7f0103ed;
        public static final int wl_endColor = 0x7f0103ee;
        public static final int wl_progressAngle = 0x7f0103ef;
        public static final int wl_strokeWidth = 0x7f0103f0;
        public static final int wl_color = 0x7f0103f1;
        public static final int wl_innerStrokeWidth = 0x7f0103f2;
        public static final int wl_innerPadding = 0x7f0103f3;
        public static final int wl_innerColor = 0x7f0103f4;
        public static final int wl_interval = 0x7f0103f5;
        public static final int wl_rotateAnimator = 0x7f0103f6;
        /**
         * These nine ids are the members of styleable.WidgetAttribute. privacyLockView
         * (0x7f01041c) is declared after numberSeekBar (0x7f01041e) here, but it sorts third in
         * that array.
         */
        public static final int linearLayoutCompat = 0x7f010419;
        public static final int relativeLayoutCompat = 0x7f01041a;
        public static final int textViewCompat = 0x7f01041b;
        public static final int timeDownView = 0x7f01041d;
        public static final int numberSeekBar = 0x7f01041e;
        public static final int privacyLockView = 0x7f01041c;
        public static final int listIndicator = 0x7f01041f;
        public static final int progressBar = 0x7f010420;
        public static final int walletLoadView = 0x7f010421;
    }

    /**
     * Attribute sets in the form Android's obtainStyledAttributes takes. Each int[] stays sorted
     * in ascending id order, the order in which aapt emits such arrays. Each Name_attr constant is
     * the position of that attribute's id in the Name array, and the returned TypedArray is read
     * by that same position. Inserting, removing or reordering an element shifts every later
     * index, so the constants must follow.
     */
    public static final class styleable {

        /**
         * Each value equals attr.iv_indicatorGravity through attr.iv_indicatorPadding in order, so
         * the indices run 0 to 4.
         */
        public static final int[] BaseIndicatorView = {0x7f0100eb, 0x7f0100ec, 0x7f0100ed,
                0x7f0100ee, 0x7f0100ef};
        public static final int BaseIndicatorView_iv_indicatorGravity = 0;
        public static final int BaseIndicatorView_iv_indicatorWidth = 1;
        public static final int BaseIndicatorView_iv_indicatorHeight = 2;
        public static final int BaseIndicatorView_iv_indicatorSizeOffset = 3;
        public static final int BaseIndicatorView_iv_indicatorPadding = 4;

        public static final int[] BaseTextView = {0x7f0100f0, 0x7f0100f1, 0x7f0100f2,
                0x7f0100f3};
        public static final int BaseTextView_text_drawableWidth = 0;
        public static final int BaseTextView_text_drawableHeight = 1;
        public static final int BaseTextView_text_drawableConstraint = 2;
        public static final int BaseTextView_text_centerConstraint = 3;

        public static final int[] DrawableIndicatorView = {0x7f01017e,
                0x7f01017f};
        public static final int DrawableIndicatorView_iv_indicatorDrawable = 0;
        public static final int DrawableIndicatorView_iv_indicatorSelectDrawable = 1;

        public static final int[] GridGroupLayout = {0x7f0101d6, 0x7f0101d7, 0x7f0101d8};
        public static final int GridGroupLayout_rl_raw = 0;
        public static final int GridGroupLayout_rl_itemWidth = 1;
        public static final int GridGroupLayout_rl_itemHeight = 2;

        public static final int[] IndicatorView = {0x7f0101fb, 0x7f0101fc};
        public static final int IndicatorView_iv_indicatorColor = 0;
        public static final int IndicatorView_iv_indicatorSelectColor = 1;

        /**
         * The first five entries have package byte 0x01, the Android framework, and sort ahead of
         * every 0x7f app id. Positions 0 to 8 have no named index constant. They still have to
         * stay in place, or lc_dividerDrawable would no longer sit at index 9.
         */
        public static final int[] LinearLayoutCompat = {0x010100af, 0x010100c4,
                0x01010126, 0x01010127, 0x01010128, 0x7f010046,
                0x7f010208, 0x7f010209, 0x7f01020a,
                0x7f01020b, 0x7f01020c, 0x7f01020d, 0x7f01020e, 0x7f01020f,
                0x7f010210, 0x7f010211, 0x7f010212, 0x7f010213, 0x7f010214,
                0x7f010215, 0x7f010216, 0x7f010217, 0x7f010218, 0x7f010219,
                0x7f01021a};
        /**
         * 0x7f01020b is the tenth element, so this index is 9. The lc_ indices run up to 24, the
         * last of 25 elements.
         */
        public static final int LinearLayoutCompat_lc_dividerDrawable = 9;
        public static final int LinearLayoutCompat_lc_leftDividerDrawable = 10;
        public static final int LinearLayoutCompat_lc_topDividerDrawable = 11;
        public static final int LinearLayoutCompat_lc_rightDividerDrawable = 12;
        public static final int LinearLayoutCompat_lc_bottomDividerDrawable = 13;
        public static final int LinearLayoutCompat_lc_itemDividerDrawable = 14;
        public static final int LinearLayoutCompat_lc_dividerPadding = 15;
        public static final int LinearLayoutCompat_lc_startDividerPadding = 16;
        public static final int LinearLayoutCompat_lc_endDividerPadding = 17;
        public static final int LinearLayoutCompat_lc_leftDividerSize = 18;
        public static final int LinearLayoutCompat_lc_topDividerSize = 19;
        public static final int LinearLayoutCompat_lc_rightDividerSize = 20;
        public static final int LinearLayoutCompat_lc_bottomDividerSize = 21;
        public static final int LinearLayoutCompat_lc_itemDividerSize = 22;
        public static final int LinearLayoutCompat_lc_dividerSize = 23;
        public static final int LinearLayoutCompat_lc_dividerGravity = 24;

        /**
         * The first six ids, 0x7f01021b to 0x7f010220, have no constant here, so the li_ indices
         * start at 6 with li_textSize (0x7f010221).
         */
        public static final int[] ListIndicator = {0x7f01021b, 0x7f01021c,
                0x7f01021d, 0x7f01021e, 0x7f01021f, 0x7f010220,
                0x7f010221, 0x7f010222, 0x7f010223, 0x7f010224,
                0x7f010225, 0x7f010226, 0x7f010227};
        public static final int ListIndicator_li_textSize = 6;
        public static final int ListIndicator_li_textColor = 7;
        public static final int ListIndicator_li_textSelectColor = 8;
        public static final int ListIndicator_li_indicatorDrawable = 9;
        public static final int ListIndicator_li_itemArrayResource = 10;
        public static final int ListIndicator_li_itemPadding = 11;
        public static final int ListIndicator_li_drawableInnerPadding = 12;

        public static final int[] NewViewPager = {0x7f010242, 0x7f010243,
                0x7f010244, 0x7f010245, 0x7f010246, 0x7f010247};
        public static final int NewViewPager_np_cycle = 0;
        public static final int NewViewPager_np_autoScrollDuration = 1;
        public static final int NewViewPager_np_autoScrollInterval = 2;
        public static final int NewViewPager_np_minCirculateCount = 3;
        public static final int NewViewPager_np_autoScroll = 4;
        public static final int NewViewPager_np_orientation = 5;

        public static final int[] NumberSeekBar = {0x7f010248, 0x7f010249,
                0x7f01024a};
        public static final int NumberSeekBar_ns_textSize = 0;
        public static final int NumberSeekBar_ns_textColor = 1;
        public static final int NumberSeekBar_ns_thumbPadding = 2;

        /**
         * Positions 0, 1 and 7 (0x7f01027c, 0x7f01027d, 0x7f010283) have no index constant. That
         * is why pv_privacyDrawableHeight is 6 and pv_isPrivacy jumps to 8.
         */
        public static final int[] PrivacyLockView = {0x7f01027c, 0x7f01027d,
                0x7f01027e, 0x7f01027f, 0x7f010280, 0x7f010281,
                0x7f010282, 0x7f010283, 0x7f010284, 0x7f010285, 0x7f010286};
        public static final int PrivacyLockView_pv_itemPadding = 2;
        public static final int PrivacyLockView_pv_itemCount = 3;
        public static final int PrivacyLockView_pv_privacyDrawable = 4;
        public static final int PrivacyLockView_pv_privacyDrawableWidth = 5;
        public static final int PrivacyLockView_pv_privacyDrawableHeight = 6;
        public static final int PrivacyLockView_pv_isPrivacy = 8;
        public static final int PrivacyLockView_pv_borderColor = 9;
        public static final int PrivacyLockView_pv_borderStrokeWidth = 10;

        /**
         * The 18 ids run contiguously from 0x7f010287 to 0x7f010298. Each index is therefore the
         * id minus 0x7f010287; for example, pb_min is 0x7f010298, giving 0x11 = 17.
         */
        public static final int[] ProgressBar = {0x7f010287, 0x7f010288,
                0x7f010289, 0x7f01028a, 0x7f01028b, 0x7f01028c, 0x7f01028d,
                0x7f01028e, 0x7f01028f, 0x7f010290, 0x7f010291, 0x7f010292,
                0x7f010293, 0x7f010294, 0x7f010295, 0x7f010296, 0x7f010297,
                0x7f010298};
        /**
         * These constants are declared in a different order from their positions. Positions 0 to
         * 3, 6 and 7 have no name, and pb_firstProgress is 13 while pb_firstDuration is 11,
         * following the sorted ids.
         */
        public static final int ProgressBar_pb_max = 4;
        public static final int ProgressBar_pb_progress = 5;
        public static final int ProgressBar_pb_firstProgress = 13;
        public static final int ProgressBar_pb_secondProgress = 15;
        public static final int ProgressBar_pb_firstDuration = 11;
        public static final int ProgressBar_pb_firstMinDuration = 12;
        public static final int ProgressBar_pb_secondDuration = 14;
        public static final int ProgressBar_pb_thirdDuration = 16;
        public static final int ProgressBar_pb_min = 17;
        public static final int ProgressBar_pb_progressDrawable = 8;
        public static final int ProgressBar_pb_normalDrawable = 9;
        public static final int ProgressBar_pb_drawableSize = 10;

        /**
         * The 14 ids are contiguous from 0x7f0102bb, so each index is the id minus 0x7f0102bb.
         */
        public static final int[] RelativeLayoutCompat = {0x7f0102bb, 0x7f0102bc,
                0x7f0102bd, 0x7f0102be, 0x7f0102bf,
                0x7f0102c0, 0x7f0102c1, 0x7f0102c2, 0x7f0102c3,
                0x7f0102c4, 0x7f0102c5, 0x7f0102c6, 0x7f0102c7, 0x7f0102c8};
        public static final int RelativeLayoutCompat_rc_dividerDrawable = 0;
        public static final int RelativeLayoutCompat_rc_leftDividerDrawable = 1;
        public static final int RelativeLayoutCompat_rc_topDividerDrawable = 2;
        public static final int RelativeLayoutCompat_rc_rightDividerDrawable = 3;
        public static final int RelativeLayoutCompat_rc_bottomDividerDrawable = 4;
        public static final int RelativeLayoutCompat_rc_dividerPadding = 5;
        public static final int RelativeLayoutCompat_rc_startDividerPadding = 6;
        public static final int RelativeLayoutCompat_rc_endDividerPadding = 7;
        public static final int RelativeLayoutCompat_rc_leftDividerSize = 9;
        public static final int RelativeLayoutCompat_rc_topDividerSize = 10;
        public static final int RelativeLayoutCompat_rc_rightDividerSize = 11;
        public static final int RelativeLayoutCompat_rc_bottomDividerSize = 12;
        /**
         * rc_dividerSize is 0x7f0102c3, which sorts between rc_endDividerPadding and
         * rc_leftDividerSize. It therefore sits at 8, although it is declared after
         * rc_bottomDividerSize (12).
         */
        public static final int RelativeLayoutCompat_rc_dividerSize = 8;
        public static final int RelativeLayoutCompat_rc_dividerGravity = 13;

        public static final int[] SlidingUpLayout = {0x7f010314, 0x7f010315,
                0x7f010316};
        public static final int SlidingUpLayout_sl_resistance = 0;
        public static final int SlidingUpLayout_sl_scrollDuration = 1;
        public static final int SlidingUpLayout_sl_minScrollDistance = 2;

        /**
         * tll_tabSelectReverse (0x7f01035e) precedes tll_tabMode (0x7f01035f) in the array, so the
         * constants are 5 and 6 even though tabMode is declared first. The last two entries are
         * the layout_ attributes at 7 and 8.
         */
        public static final int[] TabLinearLayout = {0x7f010359, 0x7f01035a,
                0x7f01035b, 0x7f01035c, 0x7f01035d, 0x7f01035e,
                0x7f01035f, 0x7f010360, 0x7f010361};
        public static final int TabLinearLayout_tll_tabWidth = 0;
        public static final int TabLinearLayout_tll_tabHeight = 1;
        public static final int TabLinearLayout_tll_tabImage = 2;
        public static final int TabLinearLayout_tll_horizontalPadding = 3;
        public static final int TabLinearLayout_tll_verticalPadding = 4;
        public static final int TabLinearLayout_tll_tabMode = 6;
        public static final int TabLinearLayout_tll_tabSelectReverse = 5;
        public static final int TabLinearLayout_layout_templateView = 7;
        public static final int TabLinearLayout_layout_choiceMode = 8;

        /**
         * Only the last two of the six positions are named here: tv_groupId at 4 (0x7f010377) and
         * tv_frameLatencyTime at 5 (0x7f010378).
         */
        public static final int[] TemplateView = {0x7f010373, 0x7f010374,
                0x7f010375, 0x7f010376, 0x7f010377,
                0x7f010378};
        public static final int TemplateView_tv_frameLatencyTime = 5;
        public static final int TemplateView_tv_groupId = 4;

        /**
         * Same layout as RelativeLayoutCompat. The 14 ids are contiguous from 0x7f01038a, and
         * tc_dividerSize (0x7f010392) sorts to index 8, ahead of the four side sizes.
         */
        public static final int[] TextViewCompat = {0x7f01038a, 0x7f01038b,
                0x7f01038c, 0x7f01038d, 0x7f01038e, 0x7f01038f,
                0x7f010390, 0x7f010391, 0x7f010392,
                0x7f010393, 0x7f010394, 0x7f010395, 0x7f010396, 0x7f010397};
        public static final int TextViewCompat_tc_dividerDrawable = 0;
        public static final int TextViewCompat_tc_leftDividerDrawable = 1;
        public static final int TextViewCompat_tc_topDividerDrawable = 2;
        public static final int TextViewCompat_tc_rightDividerDrawable = 3;
        public static final int TextViewCompat_tc_bottomDividerDrawable = 4;
        public static final int TextViewCompat_tc_dividerPadding = 5;
        public static final int TextViewCompat_tc_startDividerPadding = 6;
        public static final int TextViewCompat_tc_endDividerPadding = 7;
        public static final int TextViewCompat_tc_leftDividerSize = 9;
        public static final int TextViewCompat_tc_topDividerSize = 10;
        public static final int TextViewCompat_tc_rightDividerSize = 11;
        public static final int TextViewCompat_tc_bottomDividerSize = 12;
        public static final int TextViewCompat_tc_dividerSize = 8;
        public static final int TextViewCompat_tc_dividerGravity = 13;

        /**
         * The first element, 0x7f01036e, is outside the contiguous run 0x7f010398 to 0x7f0103ab,
         * so that run starts at index 1. Each named index is therefore the id minus 0x7f010398
         * plus 1; for example, tv_timeValue (0x7f0103a5) gives 13 + 1 = 14. Positions 0, 12, 13,
         * 15 and 16 are unnamed but hold their places.
         */
        public static final int[] TimeDownView = {0x7f01036e, 0x7f010398,
                0x7f010399, 0x7f01039a, 0x7f01039b, 0x7f01039c,
                0x7f01039d, 0x7f01039e, 0x7f01039f,
                0x7f0103a0, 0x7f0103a1, 0x7f0103a2, 0x7f0103a3, 0x7f0103a4,
                0x7f0103a5, 0x7f0103a6, 0x7f0103a7, 0x7f0103a8, 0x7f0103a9,
                0x7f0103aa, 0x7f0103ab};
        public static final int TimeDownView_tv_textColor = 1;
        public static final int TimeDownView_tv_hourTextColor = 2;
        public static final int TimeDownView_tv_minuteTextColor = 3;
        public static final int TimeDownView_tv_secondTextColor = 4;
        public static final int TimeDownView_tv_textSize = 5;
        public static final int TimeDownView_tv_horizontalItemPadding = 6;
        public static final int TimeDownView_tv_verticalItemPadding = 7;
        public static final int TimeDownView_tv_itemDrawable = 8;
        public static final int TimeDownView_tv_hourItemDrawable = 9;
        public static final int TimeDownView_tv_minuteItemDrawable = 10;
        public static final int TimeDownView_tv_secondItemDrawable = 11;
        public static final int TimeDownView_tv_timeValue = 14;
        public static final int TimeDownView_tv_timeItemPadding = 17;
        public static final int TimeDownView_tv_intervalDrawable = 18;
        public static final int TimeDownView_tv_intervalDrawableWidth = 19;
        public static final int TimeDownView_tv_intervalDrawableHeight = 20;

        /**
         * The 11 ids are contiguous from 0x7f0103ec, so each wl_ index is the id minus 0x7f0103ec,
         * from 0 to 10.
         */
        public static final int[] WalletLoadView = {0x7f0103ec, 0x7f0103ed,
                0x7f0103ee, 0x7f0103ef, 0x7f0103f0,
                0x7f0103f1, 0x7f0103f2, 0x7f0103f3, 0x7f0103f4, 0x7f0103f5,
                0x7f0103f6};
        public static final int WalletLoadView_wl_radius = 0;
        public static final int WalletLoadView_wl_startColor = 1;
        public static final int WalletLoadView_wl_endColor = 2;
        public static final int WalletLoadView_wl_progressAngle = 3;
        public static final int WalletLoadView_wl_strokeWidth = 4;
        public static final int WalletLoadView_wl_color = 5;
        public static final int WalletLoadView_wl_innerStrokeWidth = 6;
        public static final int WalletLoadView_wl_innerPadding = 7;
        public static final int WalletLoadView_wl_innerColor = 8;
        public static final int WalletLoadView_wl_interval = 9;
        public static final int WalletLoadView_wl_rotateAnimator = 10;


        /**
         * Holds the same nine ids as the last block of Attr, sorted ascending, so the constants
         * below follow id order rather than declaration order.
         */
        public static final int[] WidgetAttribute = {0x7f010419, 0x7f01041a,
                0x7f01041b, 0x7f01041c, 0x7f01041d, 0x7f01041e, 0x7f01041f, 0x7f010420, 0x7f010421};
        public static final int WidgetAttribute_linearLayoutCompat = 0;
        public static final int WidgetAttribute_relativeLayoutCompat = 1;
        public static final int WidgetAttribute_textViewCompat = 2;
        public static final int WidgetAttribute_timeDownView = 4;
        public static final int WidgetAttribute_numberSeekBar = 5;
        /**
         * 0x7f01041c is the third-lowest id in the array, so privacyLockView is 3. This pushes
         * timeDownView to 4 and numberSeekBar to 5.
         */
        public static final int WidgetAttribute_privacyLockView = 3;
        public static final int WidgetAttribute_listIndicator = 6;
        public static final int WidgetAttribute_progressBar = 7;
        public static final int WidgetAttribute_walletLoadView = 8;
    }

    /**
     * Style ids have 0b as their second byte instead of the 01 used by the attribute ids. They
     * name a different resource type and are not interchangeable with Attr or Attribute values,
     * even where the names match.
     */
    public static final class style {

        /**
         * The names repeat those of the Attribute arrays, but these are single style ids, not
         * attribute arrays, and share no numbering with them.
         */
        public static final int LinearLayoutCompat = 0x7f0b00e1;
        public static final int ListIndicator = 0x7f0b00e2;
        public static final int NumberSeekBar = 0x7f0b00ed;
        public static final int PrivacyLockView = 0x7f0b00f0;
        public static final int ProgressBar = 0x7f0b00f1;
        public static final int RelativeLayoutCompat = 0x7f0b00f5;
        public static final int TextViewCompat = 0x7f0b0133;
        public static final int TimeDownView = 0x7f0b014f;
        public static final int WalletLoadView = 0x7f0b0150;
    }
}
