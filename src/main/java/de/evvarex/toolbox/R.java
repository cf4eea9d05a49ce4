package de.evvarex.toolbox;

public final class R {
    public static final class attr {
        public static final int current = 0x7f010028;
        public static final int displayedValues = 0x7f010029;
        public static final int onValidate = 0x7f01002a;
        public static final int showFiles = 0x7f01002b;
        public static final int rootDir = 0x7f010030;
        public static final int valueSeparator = 0x7f010031;
        public static final int sambaUser = 0x7f01002c;
        public static final int sambaPassword = 0x7f01002d;
        public static final int deniedAccessText = 0x7f01002e;
        public static final int deniedAccessImage = 0x7f01002f;
        public static final int animationIn = 0x7f010032;
        public static final int animationOut = 0x7f010033;
        public static final int animationReverseIn = 0x7f010034;
        public static final int animationReverseOut = 0x7f010035;
        public static final int tabLayout = 0x7f010036;
        public static final int tabSeparator = 0x7f010037;
        public static final int tabContentseparator = 0x7f010038;
        public static final int tabScrollEdgeColor = 0x7f010039;
        public static final int tabScrollEdgeWidth = 0x7f01003a;
        public static final int tabMinimumWidth = 0x7f01003b;
        public static final int detatchFromList = 0x7f01003c;
        public static final int animationSpeed = 0x7f01003d;
        public static final int startOffset = 0x7f01003e;
        public static final int stopOffset = 0x7f01003f;
        public static final int stickyStart = 0x7f010040;
        public static final int swipeOnClick = 0x7f010041;
        public static final int swipeOnLongClick = 0x7f010042;
        public static final int hideListSelector = 0x7f010043;
        public static final int rangeStart = 0x7f010025;
        public static final int rangeEnd = 0x7f010026;
        public static final int speed = 0x7f010027;
    }

    public static final class drawable {
        public static final int timepicker_down_btn = 0x7f020066;
        public static final int timepicker_down_disabled = 0x7f020067;
        public static final int timepicker_down_disabled_focused = 0x7f020068;
        public static final int timepicker_down_normal = 0x7f020069;
        public static final int timepicker_down_pressed = 0x7f02006a;
        public static final int timepicker_down_selected = 0x7f02006b;
        public static final int timepicker_input = 0x7f02006c;
        public static final int timepicker_input_disabled = 0x7f02006d;
        public static final int timepicker_input_normal = 0x7f02006e;
        public static final int timepicker_input_pressed = 0x7f02006f;
        public static final int timepicker_input_selected = 0x7f020070;
        public static final int timepicker_left_btn = 0x7f020071;
        public static final int timepicker_left_disabled = 0x7f020072;
        public static final int timepicker_left_disabled_focused = 0x7f020073;
        public static final int timepicker_left_normal = 0x7f020074;
        public static final int timepicker_left_pressed = 0x7f020075;
        public static final int timepicker_left_selected = 0x7f020076;
        public static final int timepicker_right_btn = 0x7f020077;
        public static final int timepicker_right_disabled = 0x7f020078;
        public static final int timepicker_right_disabled_focused = 0x7f020079;
        public static final int timepicker_right_normal = 0x7f02007a;
        public static final int timepicker_right_pressed = 0x7f02007b;
        public static final int timepicker_right_selected = 0x7f02007c;
        public static final int timepicker_up_btn = 0x7f02007d;
        public static final int timepicker_up_disabled = 0x7f02007e;
        public static final int timepicker_up_disabled_focused = 0x7f02007f;
        public static final int timepicker_up_normal = 0x7f020080;
        public static final int timepicker_up_pressed = 0x7f020081;
        public static final int timepicker_up_selected = 0x7f020082;
    }

    public static final class layout {
        public static final int number_picker_horizontal = 0x7f030026;
        public static final int number_picker_vertical = 0x7f030027;
        public static final int slim_dropdown_list_item = 0x7f030038;
    }

    public static final class id {
        public static final int decrement = 0x7f04005a;
        public static final int timepicker_input = 0x7f04005b;
        public static final int increment = 0x7f04005c;
    }

    public static final class styleable {
        public static final int[] PathAutoComplete = { 0x7f01002b, 0x7f010030 };
        public static final int PathAutoComplete_showFiles = 0;
        public static final int PathAutoComplete_rootDir = 1;

        public static final int[] MultiSelectListPreference = { 0x7f010031 };
        public static final int MultiSelectListPreference_valueSeparator = 0;

        public static final int[] TabManagerView = { 0x7f010036, 0x7f010037,
                0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b };
        public static final int TabManagerView_tabLayout = 0;
        public static final int TabManagerView_tabSeparator = 1;
        public static final int TabManagerView_tabContentseparator = 2;
        public static final int TabManagerView_tabScrollEdgeColor = 3;
        public static final int TabManagerView_tabScrollEdgeWidth = 4;
        public static final int TabManagerView_tabMinimumWidth = 5;

        public static final int[] SwipeableListItem = { 0x7f01003c, 0x7f01003d,
                0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
                0x7f010043 };
        public static final int SwipeableListItem_detatchFromList = 0;
        public static final int SwipeableListItem_animationSpeed = 1;
        public static final int SwipeableListItem_startOffset = 2;
        public static final int SwipeableListItem_stopOffset = 3;
        public static final int SwipeableListItem_stickyStart = 4;
        public static final int SwipeableListItem_swipeOnClick = 5;
        public static final int SwipeableListItem_swipeOnLongClick = 6;
        public static final int SwipeableListItem_hideListSelector = 7;

        public static final int[] NumberPicker = { 0x010100c4, 0x7f010025,
                0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029 };
        public static final int NumberPicker_android_orientation = 0;
        public static final int NumberPicker_rangeStart = 1;
        public static final int NumberPicker_rangeEnd = 2;
        public static final int NumberPicker_speed = 3;
        public static final int NumberPicker_current = 4;
        public static final int NumberPicker_displayedValues = 5;

        public static final int[] ViewStateFlipper = { 0x7f010032, 0x7f010033,
                0x7f010034, 0x7f010035 };
        public static final int ViewStateFlipper_animationIn = 0;
        public static final int ViewStateFlipper_animationOut = 1;
        public static final int ViewStateFlipper_animationReverseIn = 2;
        public static final int ViewStateFlipper_animationReverseOut = 3;

        public static final int[] ValidatedDialogPreference = { 0x7f01002a };
        public static final int ValidatedDialogPreference_onValidate = 0;

        public static final int[] SambaAutoComplete = { 0x7f01002b, 0x7f01002c,
                0x7f01002d, 0x7f01002e, 0x7f01002f };
        public static final int SambaAutoComplete_showFiles = 0;
        public static final int SambaAutoComplete_sambaUser = 1;
        public static final int SambaAutoComplete_sambaPassword = 2;
        public static final int SambaAutoComplete_deniedAccessText = 3;
        public static final int SambaAutoComplete_deniedAccessImage = 4;
    }
}
