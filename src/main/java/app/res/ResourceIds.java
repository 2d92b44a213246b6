/*
 * Provides fixed integer lookup data as public static members: int arrays named styleable1 through
 * styleable143, and int fields named styleableN_M whose value is the M in their own name. The N of
 * each index field names an array declared here, and the field's value is below that array's
 * length, so styleableN[styleableN_M] stays in bounds; for example styleable20[styleable20_26]
 * reads 2130970018, the last of that array's 27 entries. No methods exist, so other code reads
 * these members directly. All values are literals set once during class initialization, and none
 * is computed from another.
 */
package app.res;

/**
 * Marked final so it cannot be subclassed; no constructor is declared, so the default public one
 * still lets code create instances, which hold nothing because every member is static.
 */
public final class ResourceIds {
    /**
     * The index fields below are interleaved across arrays rather than grouped by them, so finding
     * every position for one array means searching by its prefix. None is final, so none is a
     * constant expression: they cannot be switch case labels, and reassigning one would change
     * every later lookup through it. Here position 12 of styleable24 holds 2130968713.
     */
    public static int styleable24_12 = 12;
    /**
     * Position 35 of styleable30's 42 entries; counting rows of six from index 0, slot 35 is the
     * last value on the sixth row, 2130969196.
     */
    public static int styleable30_35 = 35;
    /**
     * styleable76 has four entries, and fields for positions 0 through 3 are all declared, so
     * every slot of that array has a name; slot 0 holds 16842766.
     */
    public static int styleable76_0 = 0;
    /**
     * Highest index for styleable85, whose seven entries run from position 0 to 6; slot 6 holds
     * 2130969988, so this reads the final element.
     */
    public static int styleable85_6 = 6;
    /**
     * styleable133 has 74 entries; position 6 is the first slot of its second row of six and holds
     * 16843098, the value just before the run that begins at 2130968725.
     */
    public static int styleable133_6 = 6;
    /**
     * Position 58 of styleable133 resolves to 2130969609; a value inserted ahead of it in that
     * array would make this field read a different entry unless the field were raised by one as
     * well.
     */
    public static int styleable133_58 = 58;
    public static int styleable24_13 = 13;
    public static int styleable30_36 = 36;
    public static int styleable76_1 = 1;
    public static int styleable133_7 = 7;
    public static int styleable133_59 = 59;
    public static int styleable24_14 = 14;
    public static int styleable30_37 = 37;
    public static int styleable76_2 = 2;
    /**
     * styleable86 and styleable87 both have three entries and share their last two values,
     * 16844159 and 2130969382; only slot 0 differs (16843958 against 16842804), so positions 1 and
     * 2 read the same number from either array.
     */
    public static int styleable86_0 = 0;
    /**
     * Fields for styleable130 cover all 27 positions from 0 to 26 with no gaps; styleable130_26
     * reads 2130969851.
     */
    public static int styleable130_0 = 0;
    public static int styleable133_8 = 8;
    public static int styleable133_60 = 60;
    public static int styleable24_15 = 15;
    public static int styleable30_39 = 39;
    public static int styleable76_3 = 3;
    public static int styleable86_1 = 1;
    public static int styleable130_1 = 1;
    public static int styleable133_9 = 9;
    public static int styleable133_61 = 61;
    public static int styleable24_16 = 16;
    public static int styleable30_40 = 40;
    public static int styleable86_2 = 2;
    /**
     * styleable108 has a single entry, 2130969458, which also sits at position 1 of styleable34,
     * so styleable108[styleable108_0] and styleable34[styleable34_1] yield the same number from
     * different arrays.
     */
    public static int styleable108_0 = 0;
    public static int styleable130_2 = 2;
    public static int styleable133_10 = 10;
    /**
     * Reads 2130969773 from styleable133. Positions 62 and 63, which hold 2130969702 and
     * 2130969710, have no index field, so the numbering jumps from 61 to 64; the field value, not
     * a count of declared fields, gives the position.
     */
    public static int styleable133_64 = 64;
    public static int styleable24_17 = 17;
    public static int styleable30_41 = 41;
    /**
     * Index fields for styleable77 cover positions 1 to 5 and 7 to 10 of its 11 entries; slot 0
     * (16843277) and slot 6 (2130969563) have none. Position 1 holds 2130968677.
     */
    public static int styleable77_1 = 1;
    public static int styleable130_3 = 3;
    public static int styleable133_11 = 11;
    public static int styleable133_65 = 65;
    /**
     * styleable20 has 27 entries and every position from 0 to 26 has a field; position 0 holds
     * 2130968650.
     */
    public static int styleable20_0 = 0;
    public static int styleable24_18 = 18;
    public static int styleable77_2 = 2;
    public static int styleable87_0 = 0;
    public static int styleable130_4 = 4;
    public static int styleable133_12 = 12;
    public static int styleable133_66 = 66;
    public static int styleable20_1 = 1;
    public static int styleable24_19 = 19;
    /**
     * styleable31's seven entries all have fields, 0 through 6; position 0 holds 2130968786.
     */
    public static int styleable31_0 = 0;
    public static int styleable77_3 = 3;
    public static int styleable87_1 = 1;
    public static int styleable130_5 = 5;
    public static int styleable133_13 = 13;
    public static int styleable133_67 = 67;
    public static int styleable20_2 = 2;
    public static int styleable24_20 = 20;
    public static int styleable31_1 = 1;
    public static int styleable77_4 = 4;
    public static int styleable87_2 = 2;
    /**
     * styleable111 has 12 entries, but only position 0, holding 16842948, has an index field.
     */
    public static int styleable111_0 = 0;
    public static int styleable130_6 = 6;
    public static int styleable133_14 = 14;
    public static int styleable133_68 = 68;
    public static int styleable20_3 = 3;
    public static int styleable24_21 = 21;
    public static int styleable31_2 = 2;
    public static int styleable77_5 = 5;
    public static int styleable130_7 = 7;
    public static int styleable133_15 = 15;
    public static int styleable133_69 = 69;
    public static int styleable20_4 = 4;
    /**
     * Position 23 is the last of styleable24's 24 entries and holds 2130969715. No field is
     * declared for position 22, which holds 2130969710, while positions 0 through 21 each have
     * one.
     */
    public static int styleable24_23 = 23;
    public static int styleable31_3 = 3;
    public static int styleable77_7 = 7;
    public static int styleable130_8 = 8;
    public static int styleable133_16 = 16;
    public static int styleable133_70 = 70;
    public static int styleable20_5 = 5;
    public static int styleable31_4 = 4;
    public static int styleable77_8 = 8;
    /**
     * styleable89 has five entries and fields for all of them, 0 through 4.
     */
    public static int styleable89_0 = 0;
    /**
     * styleable113 holds a single value, 2130968709, so 0 is its only valid position.
     */
    public static int styleable113_0 = 0;
    public static int styleable130_9 = 9;
    public static int styleable133_17 = 17;
    public static int styleable133_71 = 71;
    public static int styleable20_6 = 6;
    public static int styleable31_5 = 5;
    public static int styleable77_9 = 9;
    public static int styleable89_1 = 1;
    public static int styleable130_10 = 10;
    public static int styleable133_18 = 18;
    public static int styleable133_72 = 72;
    public static int styleable20_7 = 7;
    public static int styleable31_6 = 6;
    public static int styleable77_10 = 10;
    public static int styleable89_2 = 2;
    public static int styleable130_11 = 11;
    public static int styleable133_19 = 19;
    public static int styleable133_73 = 73;
    public static int styleable20_8 = 8;
    public static int styleable89_3 = 3;
    public static int styleable130_12 = 12;
    public static int styleable133_20 = 20;
    public static int styleable20_9 = 9;
    /**
     * styleable28 has 11 entries, but only position 0, holding 2130968766, has a field.
     */
    public static int styleable28_0 = 0;
    public static int styleable78_0 = 0;
    public static int styleable89_4 = 4;
    /**
     * styleable116 has ten entries and fields for positions 0 to 9; styleable116_9 reads
     * 2130968954.
     */
    public static int styleable116_0 = 0;
    public static int styleable130_13 = 13;
    public static int styleable133_21 = 21;
    /**
     * styleable134 has three entries, all with fields. Its slot 0 value, 16842804, is also slot 0
     * of styleable17, styleable18, styleable30, styleable87, styleable114, styleable115 and
     * styleable136, so that number is reachable at position 0 of several arrays.
     */
    public static int styleable134_0 = 0;
    public static int styleable20_10 = 10;
    /**
     * styleable33 has two entries, and both positions have fields.
     */
    public static int styleable33_0 = 0;
    /**
     * styleable72 has five entries, all with fields; its last slot, 2130968677, does not continue
     * the consecutive run 2130968670 to 2130968673 before it.
     */
    public static int styleable72_0 = 0;
    public static int styleable78_1 = 1;
    public static int styleable116_1 = 1;
    public static int styleable130_14 = 14;
    public static int styleable133_22 = 22;
    public static int styleable134_1 = 1;
    public static int styleable20_11 = 11;
    public static int styleable33_1 = 1;
    public static int styleable72_1 = 1;
    public static int styleable78_2 = 2;
    public static int styleable116_2 = 2;
    public static int styleable130_15 = 15;
    public static int styleable133_23 = 23;
    public static int styleable134_2 = 2;
    public static int styleable20_12 = 12;
    /**
     * styleable30 has 42 entries; fields exist for positions 0, 1, 3 to 37 and 39 to 41. Slot 2
     * (16842904) and slot 38 (2130969710) have none.
     */
    public static int styleable30_0 = 0;
    public static int styleable72_2 = 2;
    public static int styleable78_3 = 3;
    public static int styleable116_3 = 3;
    public static int styleable130_16 = 16;
    public static int styleable133_24 = 24;
    public static int styleable20_13 = 13;
    public static int styleable30_1 = 1;
    /**
     * styleable34 has three entries with fields for all; its middle value is shared with
     * styleable108.
     */
    public static int styleable34_0 = 0;
    public static int styleable72_3 = 3;
    public static int styleable78_4 = 4;
    public static int styleable116_4 = 4;
    public static int styleable130_17 = 17;
    public static int styleable133_25 = 25;
    public static int styleable20_14 = 14;
    public static int styleable30_3 = 3;
    public static int styleable34_1 = 1;
    public static int styleable72_4 = 4;
    public static int styleable78_5 = 5;
    public static int styleable116_5 = 5;
    public static int styleable130_18 = 18;
    public static int styleable133_26 = 26;
    public static int styleable20_15 = 15;
    public static int styleable30_4 = 4;
    public static int styleable34_2 = 2;
    public static int styleable78_6 = 6;
    public static int styleable116_6 = 6;
    public static int styleable130_19 = 19;
    public static int styleable133_27 = 27;
    public static int styleable20_16 = 16;
    public static int styleable30_5 = 5;
    public static int styleable78_7 = 7;
    public static int styleable116_7 = 7;
    public static int styleable130_20 = 20;
    public static int styleable133_28 = 28;
    public static int styleable20_17 = 17;
    public static int styleable30_6 = 6;
    /**
     * styleable74 has seven entries and fields for positions 0 to 6; slot 0 holds 16843296.
     */
    public static int styleable74_0 = 0;
    public static int styleable78_8 = 8;
    public static int styleable116_8 = 8;
    public static int styleable130_21 = 21;
    public static int styleable133_29 = 29;
    public static int styleable20_18 = 18;
    public static int styleable30_7 = 7;
    public static int styleable74_1 = 1;
    public static int styleable78_9 = 9;
    public static int styleable116_9 = 9;
    public static int styleable130_22 = 22;
    public static int styleable133_30 = 30;
    public static int styleable20_19 = 19;
    public static int styleable30_8 = 8;
    public static int styleable74_2 = 2;
    public static int styleable130_23 = 23;
    public static int styleable133_31 = 31;
    public static int styleable20_20 = 20;
    public static int styleable30_9 = 9;
    public static int styleable74_3 = 3;
    /**
     * styleable99 has five entries, all indexed; slot 4 holds 2130969702.
     */
    public static int styleable99_0 = 0;
    public static int styleable130_24 = 24;
    public static int styleable133_32 = 32;
    public static int styleable20_21 = 21;
    public static int styleable30_10 = 10;
    public static int styleable74_4 = 4;
    /**
     * styleable80 has 11 entries; fields cover 0 to 4 and 6 to 10, leaving slot 5, which holds
     * 2130968756, without one.
     */
    public static int styleable80_0 = 0;
    public static int styleable99_1 = 1;
    /**
     * Only positions 2 to 6 of styleable118's eight entries have fields; slots 0, 1 and 7 have
     * none. Position 2 holds 16843840.
     */
    public static int styleable118_2 = 2;
    public static int styleable130_25 = 25;
    public static int styleable133_33 = 33;
    public static int styleable20_22 = 22;
    public static int styleable30_11 = 11;
    public static int styleable74_5 = 5;
    public static int styleable80_1 = 1;
    public static int styleable99_2 = 2;
    public static int styleable118_3 = 3;
    public static int styleable130_26 = 26;
    public static int styleable133_34 = 34;
    public static int styleable20_23 = 23;
    public static int styleable30_12 = 12;
    public static int styleable74_6 = 6;
    public static int styleable80_2 = 2;
    public static int styleable99_3 = 3;
    public static int styleable118_4 = 4;
    public static int styleable133_35 = 35;
    public static int styleable20_24 = 24;
    public static int styleable30_13 = 13;
    public static int styleable80_3 = 3;
    public static int styleable99_4 = 4;
    public static int styleable118_5 = 5;
    /**
     * styleable131 has 16 entries; fields cover 0 to 10, 12 and 14, so slots 11, 13 and 15 have no
     * name.
     */
    public static int styleable131_0 = 0;
    public static int styleable133_36 = 36;
    public static int styleable20_25 = 25;
    public static int styleable30_14 = 14;
    /**
     * styleable75 has 22 entries; fields cover 0 to 16 and 19 to 21, so slots 17 and 18, holding
     * 2130969702 and 2130969710, have none.
     */
    public static int styleable75_0 = 0;
    public static int styleable80_4 = 4;
    public static int styleable118_6 = 6;
    public static int styleable131_1 = 1;
    public static int styleable133_37 = 37;
    public static int styleable20_26 = 26;
    public static int styleable30_15 = 15;
    public static int styleable75_1 = 1;
    public static int styleable80_6 = 6;
    /**
     * styleable100's 16 entries all have fields, 0 through 15; styleable100_15 reads 2130969489.
     */
    public static int styleable100_0 = 0;
    public static int styleable131_2 = 2;
    public static int styleable133_38 = 38;
    public static int styleable30_16 = 16;
    public static int styleable75_2 = 2;
    public static int styleable80_7 = 7;
    public static int styleable100_1 = 1;
    public static int styleable131_3 = 3;
    public static int styleable133_39 = 39;
    public static int styleable30_17 = 17;
    public static int styleable75_3 = 3;
    public static int styleable80_8 = 8;
    public static int styleable100_2 = 2;
    public static int styleable131_4 = 4;
    public static int styleable133_40 = 40;
    public static int styleable30_18 = 18;
    public static int styleable75_4 = 4;
    public static int styleable80_9 = 9;
    public static int styleable100_3 = 3;
    /**
     * styleable121 has ten entries, all indexed; styleable121_9 reads 2130969710.
     */
    public static int styleable121_0 = 0;
    public static int styleable131_5 = 5;
    public static int styleable133_41 = 41;
    /**
     * styleable23 has five entries, but fields exist only for positions 0, 1 and 2.
     */
    public static int styleable23_0 = 0;
    public static int styleable30_19 = 19;
    public static int styleable75_5 = 5;
    public static int styleable80_10 = 10;
    public static int styleable100_4 = 4;
    public static int styleable121_1 = 1;
    public static int styleable131_6 = 6;
    public static int styleable133_42 = 42;
    /**
     * styleable11's nine entries all have fields, 0 to 8; styleable11_8 reads 2130969790.
     */
    public static int styleable11_0 = 0;
    public static int styleable23_1 = 1;
    public static int styleable30_20 = 20;
    /**
     * styleable49 has two entries, both indexed; its position 0 value, 2130968702, is the only
     * entry of styleable51.
     */
    public static int styleable49_0 = 0;
    public static int styleable75_6 = 6;
    public static int styleable100_5 = 5;
    public static int styleable121_2 = 2;
    public static int styleable131_7 = 7;
    public static int styleable133_43 = 43;
    public static int styleable11_1 = 1;
    public static int styleable23_2 = 2;
    public static int styleable30_21 = 21;
    public static int styleable49_1 = 1;
    public static int styleable75_7 = 7;
    public static int styleable100_6 = 6;
    public static int styleable121_3 = 3;
    public static int styleable131_8 = 8;
    public static int styleable133_44 = 44;
    public static int styleable11_2 = 2;
    public static int styleable30_22 = 22;
    public static int styleable75_8 = 8;
    public static int styleable100_7 = 7;
    public static int styleable121_4 = 4;
    public static int styleable131_9 = 9;
    public static int styleable133_45 = 45;
    public static int styleable11_3 = 3;
    public static int styleable24_0 = 0;
    public static int styleable30_23 = 23;
    public static int styleable75_9 = 9;
    /**
     * styleable83 holds 2130968756 and 2130970012; both values also sit in styleable80, at
     * positions 5 and 10.
     */
    public static int styleable83_0 = 0;
    public static int styleable100_8 = 8;
    public static int styleable121_5 = 5;
    public static int styleable131_10 = 10;
    public static int styleable133_46 = 46;
    public static int styleable11_4 = 4;
    public static int styleable24_1 = 1;
    public static int styleable30_24 = 24;
    public static int styleable51_0 = 0;
    public static int styleable75_10 = 10;
    public static int styleable83_1 = 1;
    public static int styleable100_9 = 9;
    public static int styleable121_6 = 6;
    /**
     * Reads 2130969145 from styleable131; the next declared position is 14, which holds
     * 2130969857.
     */
    public static int styleable131_12 = 12;
    public static int styleable133_47 = 47;
    public static int styleable11_5 = 5;
    public static int styleable24_2 = 2;
    public static int styleable30_25 = 25;
    public static int styleable75_11 = 11;
    public static int styleable100_10 = 10;
    public static int styleable121_7 = 7;
    public static int styleable131_14 = 14;
    public static int styleable133_48 = 48;
    public static int styleable11_6 = 6;
    public static int styleable24_3 = 3;
    public static int styleable30_26 = 26;
    /**
     * styleable52 has two entries, both indexed.
     */
    public static int styleable52_0 = 0;
    public static int styleable75_12 = 12;
    /**
     * styleable84 holds only 2130969702 and 2130969710, a pair that also appears side by side in
     * larger arrays such as styleable24, styleable30 and styleable133.
     */
    public static int styleable84_0 = 0;
    public static int styleable100_11 = 11;
    public static int styleable121_8 = 8;
    public static int styleable133_49 = 49;
    public static int styleable11_7 = 7;
    public static int styleable24_4 = 4;
    public static int styleable30_27 = 27;
    public static int styleable52_1 = 1;
    public static int styleable75_13 = 13;
    public static int styleable84_1 = 1;
    public static int styleable100_12 = 12;
    public static int styleable121_9 = 9;
    /**
     * styleable132 holds the single value 2130969907, so 0 is its only valid position.
     */
    public static int styleable132_0 = 0;
    public static int styleable133_50 = 50;
    public static int styleable11_8 = 8;
    public static int styleable24_5 = 5;
    public static int styleable30_28 = 28;
    public static int styleable75_14 = 14;
    public static int styleable100_13 = 13;
    public static int styleable133_51 = 51;
    public static int styleable24_6 = 6;
    public static int styleable30_29 = 29;
    public static int styleable75_15 = 15;
    public static int styleable85_0 = 0;
    public static int styleable100_14 = 14;
    /**
     * Fields for styleable133 cover 0 to 61 and 64 to 73; 73 is its last position among 74 entries
     * and holds 2130969808.
     */
    public static int styleable133_0 = 0;
    public static int styleable133_52 = 52;
    public static int styleable24_7 = 7;
    public static int styleable30_30 = 30;
    public static int styleable75_16 = 16;
    public static int styleable85_1 = 1;
    public static int styleable100_15 = 15;
    public static int styleable133_1 = 1;
    public static int styleable133_53 = 53;
    /**
     * styleable13 has three entries, all indexed.
     */
    public static int styleable13_0 = 0;
    public static int styleable24_8 = 8;
    public static int styleable30_31 = 31;
    /**
     * styleable55 has three entries, all indexed: 16843017, 16843264 and 2130969158.
     */
    public static int styleable55_0 = 0;
    /**
     * Reads 2130969792 from styleable75, the first declared position after the gap at 17 and 18.
     */
    public static int styleable75_19 = 19;
    public static int styleable85_2 = 2;
    public static int styleable133_2 = 2;
    public static int styleable133_54 = 54;
    public static int styleable13_1 = 1;
    public static int styleable24_9 = 9;
    public static int styleable30_32 = 32;
    public static int styleable55_1 = 1;
    public static int styleable75_20 = 20;
    public static int styleable85_3 = 3;
    public static int styleable133_3 = 3;
    public static int styleable133_55 = 55;
    public static int styleable13_2 = 2;
    public static int styleable24_10 = 10;
    public static int styleable30_33 = 33;
    public static int styleable55_2 = 2;
    public static int styleable75_21 = 21;
    public static int styleable85_4 = 4;
    public static int styleable133_4 = 4;
    public static int styleable133_56 = 56;
    public static int styleable24_11 = 11;
    public static int styleable30_34 = 34;
    public static int styleable85_5 = 5;
    public static int styleable133_5 = 5;
    public static int styleable133_57 = 57;
    /**
     * The arrays start here. Each non-empty array lists its values in strictly ascending order
     * with no repeats, so smaller values always come first. Inserting or removing a value shifts
     * every later position, which would leave the matching styleableN_M fields pointing at
     * different entries. styleable1 has 29 entries and no index fields.
     */
    public static int[] styleable1 = {
        2130968668, 2130968675, 2130968676, 2130968925, 2130968926, 2130968927, 
        2130968928, 2130968929, 2130968930, 2130968972, 2130969005, 2130969006, 
        2130969040, 2130969169, 2130969177, 2130969185, 2130969186, 2130969190, 
        2130969214, 2130969241, 2130969400, 2130969557, 2130969622, 2130969642, 
        2130969643, 2130969801, 2130969805, 2130969952, 2130969966, 
    };
    /**
     * styleable2's single value, 16842931, is also position 0 of styleable44, styleable69 and
     * styleable102.
     */
    public static int[] styleable2 = {
        16842931, 
    };
    /**
     * styleable3's single value, 16843071, occurs in several other arrays too, for example at
     * position 0 of styleable27 and position 3 of styleable133.
     */
    public static int[] styleable3 = {
        16843071, 
    };
    /**
     * Empty array: its length is zero, a loop over it runs no times, and any indexed read throws
     * ArrayIndexOutOfBoundsException. No index field refers to it. It is a separate object from
     * styleable14, so the two compare unequal with == even though Arrays.equals reports them
     * equal.
     */
    public static int[] styleable4 = new int[] {
    };
    /**
     * Five of styleable5's six values, all but 2130968838, also occur in styleable1.
     */
    public static int[] styleable5 = {
        2130968668, 2130968675, 2130968838, 2130969169, 2130969805, 2130969966, 
    };
    /**
     * styleable6 has two entries and no index fields.
     */
    public static int[] styleable6 = {
        2130969073, 2130969221, 
    };
    /**
     * styleable7 has eight entries; its first, 16842994, also appears in styleable129 and
     * styleable143.
     */
    public static int[] styleable7 = {
        16842994, 2130968749, 2130968752, 2130969389, 2130969390, 2130969552, 
        2130969727, 2130969745, 
    };
    /**
     * Holds the same six values, in the same order, as styleable124. They are distinct array
     * objects, so writing to an element of one leaves the other unchanged.
     */
    public static int[] styleable8 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533, 
    };
    /**
     * styleable9 and styleable10 both contain 16843161, which is also the only entry of
     * styleable125.
     */
    public static int[] styleable9 = {
        16842960, 16843161, 
    };
    public static int[] styleable10 = {
        16843161, 16843849, 16843850, 16843851, 
    };
    /**
     * All nine positions here are named by styleable11_0 through styleable11_8.
     */
    public static int[] styleable11 = {
        16842964, 16843919, 16844096, 2130969040, 2130969074, 2130969378, 
        2130969379, 2130969380, 2130969790, 
    };
    public static int[] styleable12 = {
        2130969781, 2130969782, 2130969786, 2130969787, 
    };
    /**
     * styleable13 is three consecutive values, 2130969374 to 2130969376, so position p holds
     * 2130969374 plus p.
     */
    public static int[] styleable13 = {
        2130969374, 2130969375, 2130969376, 
    };
    /**
     * Second empty array, with the same zero-length behaviour as styleable4 and no index fields.
     */
    public static int[] styleable14 = new int[] {
    };
    public static int[] styleable15 = {
        16843033, 2130969769, 2130969949, 2130969950, 
    };
    public static int[] styleable16 = {
        16843074, 2130969942, 2130969943, 2130969944, 
    };
    /**
     * styleable17 has seven entries and no index fields; its first value also opens styleable134.
     */
    public static int[] styleable17 = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 
        16843667, 
    };
    public static int[] styleable18 = {
        16842804, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 
        2130969018, 2130969019, 2130969020, 2130969021, 2130969023, 2130969024, 
        2130969025, 2130969026, 2130969044, 2130969109, 2130969145, 2130969154, 
        2130969295, 2130969382, 2130969857, 2130969912, 
    };
    /**
     * styleable19 holds 127 entries and has no index fields; a position into it has to be found by
     * counting, six values per row from index 0.
     */
    public static int[] styleable19 = {
        16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 
        2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 
        2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 
        2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 
        2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 
        2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968623, 
        2130968624, 2130968625, 2130968626, 2130968652, 2130968718, 2130968741, 
        2130968742, 2130968743, 2130968744, 2130968745, 2130968754, 2130968755, 
        2130968784, 2130968795, 2130968851, 2130968852, 2130968853, 2130968855, 
        2130968856, 2130968857, 2130968858, 2130968883, 2130968885, 2130968907, 
        2130968940, 2130968996, 2130969001, 2130969002, 2130969008, 2130969013, 
        2130969031, 2130969032, 2130969036, 2130969037, 2130969039, 2130969185, 
        2130969204, 2130969385, 2130969386, 2130969387, 2130969388, 2130969391, 
        2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 
        2130969398, 2130969399, 2130969589, 2130969590, 2130969591, 2130969621, 
        2130969623, 2130969650, 2130969652, 2130969653, 2130969654, 2130969690, 
        2130969695, 2130969697, 2130969698, 2130969756, 2130969757, 2130969819, 
        2130969880, 2130969882, 2130969883, 2130969884, 2130969886, 2130969887, 
        2130969888, 2130969889, 2130969900, 2130969901, 2130969969, 2130969970, 
        2130969972, 2130969973, 2130970019, 2130970034, 2130970035, 2130970036, 
        2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 
        2130970043, 
    };
    /**
     * styleable20 has 27 entries, named position by position by styleable20_0 through
     * styleable20_26.
     */
    public static int[] styleable20 = {
        2130968650, 2130968669, 2130968679, 2130968680, 2130968681, 2130968682, 
        2130968683, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 
        2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 
        2130969187, 2130969188, 2130969294, 2130969480, 2130969485, 2130969565, 
        2130969567, 2130970017, 2130970018, 
    };
    public static int[] styleable21 = {
        16843065, 2130969174, 2130969215, 2130969220, 2130969496, 2130969716, 
        2130969719, 2130969982, 2130969985, 2130969992, 
    };
    public static int[] styleable22 = {
        2130968621, 2130968677, 2130969040, 2130969092, 2130969093, 2130969094, 
        2130969095, 2130969096, 2130969097, 2130969098, 2130969178, 2130969490, 
        2130969556, 2130969581, 2130969583, 2130969584, 2130969664, 
    };
    public static int[] styleable23 = {
        16843072, 2130968915, 2130969235, 2130969702, 2130969710, 
    };
    /**
     * styleable24 has 24 entries in four rows of six; position 22 is its only slot without an
     * index field.
     */
    public static int[] styleable24 = {
        16843039, 16843040, 16843840, 2130968677, 2130968704, 2130968705, 
        2130968706, 2130968707, 2130968708, 2130968710, 2130968711, 2130968712, 
        2130968713, 2130969162, 2130969427, 2130969428, 2130969429, 2130969581, 
        2130969583, 2130969584, 2130969588, 2130969702, 2130969710, 2130969715, 
    };
    public static int[] styleable25 = {
        2130968631, 
    };
    public static int[] styleable26 = {
        2130969649, 2130969713, 
    };
    public static int[] styleable27 = {
        16843071, 16843072, 2130968758, 2130968759, 2130968760, 2130968762, 
        2130968763, 2130968764, 2130968931, 2130968932, 2130968934, 2130968935, 
        2130968937, 
    };
    /**
     * styleable28 is an unbroken run of 11 consecutive integers, 2130968766 through 2130968776, so
     * position p holds 2130968766 plus p; position 10 holds 2130968776.
     */
    public static int[] styleable28 = {
        2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 
        2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 
    };
    public static int[] styleable29 = {
        16843016, 2130968781, 2130968782, 2130968783, 
    };
    /**
     * styleable30 has 42 entries in seven rows of six, so position 6r+c sits at row r, column c
     * counting from zero; styleable30_35 is row 5, column 5.
     */
    public static int[] styleable30 = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 
        16843237, 2130968787, 2130968788, 2130968792, 2130968793, 2130968796, 
        2130968797, 2130968798, 2130968800, 2130968801, 2130968802, 2130968803, 
        2130968804, 2130968805, 2130968806, 2130968811, 2130968812, 2130968813, 
        2130968815, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 
        2130968836, 2130968837, 2130969058, 2130969175, 2130969191, 2130969196, 
        2130969669, 2130969702, 2130969710, 2130969722, 2130969902, 2130969917, 
    };
    /**
     * styleable31 has seven entries, indexed 0 to 6.
     */
    public static int[] styleable31 = {
        2130968786, 2130968807, 2130968808, 2130968809, 2130969699, 2130969746, 
        2130969748, 
    };
    public static int[] styleable32 = {
        2130969216, 2130969218, 2130969219, 
    };
    /**
     * styleable33 has two entries, both indexed.
     */
    public static int[] styleable33 = {
        2130968827, 2130968830, 
    };
    /**
     * styleable34 has three entries, all indexed.
     */
    public static int[] styleable34 = {
        2130968828, 2130969458, 2130969700, 
    };
    public static int[] styleable35 = {
        2130968842, 2130968843, 2130968844, 2130968938, 2130969076, 2130969077, 
        2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 
        2130969091, 2130969156, 2130969484, 2130969679, 2130969681, 2130969791, 
        2130969952, 2130969954, 2130969955, 2130969962, 2130969965, 2130969968, 
    };
    public static int[] styleable36 = {
        2130969305, 2130969306, 
    };
    public static int[] styleable37 = {
        16843173, 16843551, 16844359, 2130968632, 2130969290, 
    };
    public static int[] styleable38 = {
        16843015, 2130968746, 2130968756, 2130968757, 
    };
    /**
     * styleable39 has 124 entries and no index fields; it shares many values in the range
     * 2130969310 to 2130969365 with styleable40, styleable42 and styleable67.
     */
    public static int[] styleable39 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 
        16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 
        16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 
        16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 
        16843702, 16843770, 16843840, 2130968636, 2130968639, 2130968699, 
        2130968700, 2130968701, 2130968779, 2130968920, 2130968921, 2130969017, 
        2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 
        2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 
        2130969137, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 
        2130969165, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 
        2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 
        2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 
        2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 
        2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 
        2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 
        2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 
        2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969357, 
        2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 
        2130969364, 2130969365, 2130969369, 2130969377, 2130969546, 2130969547, 
        2130969597, 2130969605, 2130969614, 2130969644, 2130969645, 2130969646, 
        2130969995, 2130969997, 2130969999, 2130970024, 
    };
    public static int[] styleable40 = {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 
        16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 
        16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 
        16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 
        16844092, 2130968699, 2130968700, 2130968701, 2130968779, 2130968819, 
        2130968820, 2130968821, 2130968822, 2130968823, 2130968917, 2130968920, 
        2130968921, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 
        2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 
        2130969136, 2130969137, 2130969139, 2130969140, 2130969141, 2130969142, 
        2130969143, 2130969165, 2130969299, 2130969310, 2130969311, 2130969312, 
        2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 
        2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 
        2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 
        2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 
        2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 
        2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 
        2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 
        2130969355, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 
        2130969362, 2130969363, 2130969364, 2130969365, 2130969369, 2130969370, 
        2130969377, 
    };
    public static int[] styleable41 = {
        2130968923, 2130969610, 
    };
    public static int[] styleable42 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 
        16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 
        16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 
        16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 
        16843560, 16843701, 16843702, 16843770, 16843840, 2130968636, 
        2130968639, 2130968699, 2130968700, 2130968701, 2130968779, 2130968916, 
        2130968920, 2130968921, 2130968993, 2130969017, 2130969125, 2130969126, 
        2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 
        2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969139, 
        2130969140, 2130969141, 2130969142, 2130969143, 2130969165, 2130969310, 
        2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 
        2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 
        2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969329, 
        2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 
        2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 
        2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 
        2130969348, 2130969349, 2130969350, 2130969352, 2130969353, 2130969354, 
        2130969355, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 
        2130969362, 2130969363, 2130969364, 2130969365, 2130969369, 2130969377, 
        2130969546, 2130969547, 2130969597, 2130969605, 2130969614, 2130969646, 
        2130969997, 2130969999, 
    };
    public static int[] styleable43 = {
        2130969265, 2130969789, 
    };
    public static int[] styleable44 = {
        16842931, 2130969302, 2130969303, 2130969304, 2130969356, 2130969367, 
        2130969368, 
    };
    public static int[] styleable45 = {
        2130968649, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 
        2130968971, 2130968973, 2130968974, 2130968975, 2130969492, 
    };
    public static int[] styleable46 = {
        2130968646, 2130968647, 2130968696, 2130968850, 2130969022, 2130969161, 
        2130969755, 2130969923, 
    };
    /**
     * styleable47 holds only 2130969040, a value that also appears in styleable11, styleable22,
     * styleable48 and styleable50.
     */
    public static int[] styleable47 = {
        2130969040, 
    };
    public static int[] styleable48 = {
        2130968841, 2130969040, 2130969084, 2130969085, 2130969175, 2130969722, 
        2130969737, 
    };
    public static int[] styleable49 = {
        2130968702, 2130968703, 
    };
    public static int[] styleable50 = {
        16842766, 2130968677, 2130968678, 2130968717, 2130969040, 2130969058, 
        2130969099, 2130969100, 2130969175, 2130969189, 2130969482, 2130969640, 
        2130969669, 2130969702, 2130969710, 2130969722, 2130970009, 
    };
    public static int[] styleable51 = {
        2130968702, 
    };
    public static int[] styleable52 = {
        2130969252, 2130969383, 
    };
    public static int[] styleable53 = {
        2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 
        2130969152, 
    };
    public static int[] styleable54 = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969144, 
        2130969153, 2130969154, 2130969155, 2130970004, 
    };
    public static int[] styleable55 = {
        16843017, 16843264, 2130969158, 
    };
    public static int[] styleable56 = {
        16842755, 16842960, 16842961, 
    };
    /**
     * styleable57 equals styleable56 with its middle entry removed, so the two agree only at
     * position 0; position 1 holds 16842961 here but 16842960 there.
     */
    public static int[] styleable57 = {
        16842755, 16842961, 
    };
    public static int[] styleable58 = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 
        16843265, 16843275, 16844048, 16844049, 16844050, 16844051, 
    };
    public static int[] styleable59 = {
        16843173, 16844052, 
    };
    public static int[] styleable60 = {
        2130968634, 2130968714, 2130968738, 2130968939, 2130968961, 2130969205, 
        2130969206, 2130969207, 2130969208, 2130969579, 2130969671, 2130969672, 
        2130969676, 2130970026, 
    };
    public static int[] styleable61 = {
        2130969427, 2130969428, 2130969429, 2130969581, 2130969583, 2130969584, 
        2130969586, 2130969588, 
    };
    public static int[] styleable62 = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 
        16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
        2130968965, 2130969160, 2130969546, 2130969548, 2130969995, 2130969997, 
        2130969999, 
    };
    /**
     * styleable63 and styleable65 each have 21 entries and share their first 16 values in the same
     * order; they differ only in the last five, where styleable63 runs from 2130970028 to
     * 2130970032 and styleable65 from 2130970027 to 2130970031.
     */
    public static int[] styleable63 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 
        16843559, 16843560, 16843770, 16843840, 2130968965, 2130969160, 
        2130969546, 2130969548, 2130969997, 2130969999, 2130970028, 2130970029, 
        2130970030, 2130970031, 2130970032, 
    };
    public static int[] styleable64 = {
        2130968965, 2130969017, 2130969160, 2130969263, 2130969548, 2130969597, 
        2130969599, 2130969600, 2130969601, 2130969602, 2130969749, 2130969997, 
    };
    public static int[] styleable65 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 
        16843559, 16843560, 16843770, 16843840, 2130968965, 2130969160, 
        2130969546, 2130969548, 2130969997, 2130969999, 2130970027, 2130970028, 
        2130970029, 2130970030, 2130970031, 
    };
    public static int[] styleable66 = {
        2130969160, 2130969548, 2130969549, 2130969550, 2130969568, 2130969570, 
        2130969571, 2130970001, 2130970002, 2130970003, 2130970021, 2130970022, 
        2130970023, 
    };
    public static int[] styleable67 = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 
        16843002, 16843701, 16843702, 2130968699, 2130968700, 2130968701, 
        2130968779, 2130968920, 2130968921, 2130969165, 2130969310, 2130969311, 
        2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 
        2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 
        2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 
        2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 
        2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 
        2130969342, 2130969343, 2130969345, 2130969346, 2130969347, 2130969348, 
        2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 
        2130969355, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 
        2130969362, 2130969363, 2130969364, 2130969365, 2130969369, 2130969377, 
        2130969481, 2130969487, 2130969495, 2130969499, 
    };
    public static int[] styleable68 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130969006, 
        2130969011, 2130969488, 2130969720, 
    };
    public static int[] styleable69 = {
        16842931, 16842996, 16842997, 16843137, 
    };
    public static int[] styleable70 = {
        2130969213, 2130969217, 2130969991, 
    };
    public static int[] styleable71 = {
        16843436, 16843437, 
    };
    public static int[] styleable72 = {
        2130968670, 2130968671, 2130968672, 2130968673, 2130968677, 
    };
    public static int[] styleable73 = {
        2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 
    };
    public static int[] styleable74 = {
        16843296, 16843916, 2130969030, 2130969741, 2130969742, 2130969743, 
        2130969744, 
    };
    public static int[] styleable75 = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 
        2130968677, 2130968678, 2130968949, 2130969040, 2130969190, 2130969192, 
        2130969193, 2130969194, 2130969197, 2130969198, 2130969669, 2130969702, 
        2130969710, 2130969792, 2130969793, 2130969967, 
    };
    /**
     * styleable76 has four entries, all indexed by styleable76_0 to styleable76_3.
     */
    public static int[] styleable76 = {
        16842766, 2130968785, 2130969699, 2130969748, 
    };
    public static int[] styleable77 = {
        16843277, 2130968677, 2130968978, 2130968979, 2130968980, 2130968981, 
        2130969563, 2130969651, 2130970048, 2130970049, 2130970050, 
    };
    public static int[] styleable78 = {
        16843191, 16843192, 16843193, 16843194, 2130969233, 2130969245, 
        2130969246, 2130969253, 2130969254, 2130969259, 
    };
    public static int[] styleable79 = {
        16843237, 2130968761, 2130968787, 2130968789, 2130968790, 2130968791, 
        2130968792, 2130969669, 2130969702, 2130969710, 2130969783, 2130969792, 
        2130969793, 
    };
    /**
     * styleable80 has 11 entries; its values at positions 5 and 10 make up styleable83, and
     * position 10 is also the only entry of styleable128.
     */
    public static int[] styleable80 = {
        16843015, 2130968746, 2130968748, 2130968750, 2130968751, 2130968756, 
        2130968778, 2130968794, 2130969062, 2130969069, 2130970012, 
    };
    public static int[] styleable81 = {
        2130969784, 2130969785, 
    };
    public static int[] styleable82 = {
        2130969007, 2130969009, 2130969010, 2130969012, 2130969296, 
    };
    public static int[] styleable83 = {
        2130968756, 2130970012, 
    };
    /**
     * styleable84 has two entries, both indexed.
     */
    public static int[] styleable84 = {
        2130969702, 2130969710, 
    };
    public static int[] styleable85 = {
        2130969927, 2130969928, 2130969929, 2130969930, 2130969986, 2130969987, 
        2130969988, 
    };
    /**
     * styleable86 and styleable87 differ only at position 0.
     */
    public static int[] styleable86 = {
        16843958, 16844159, 2130969382, 
    };
    public static int[] styleable87 = {
        16842804, 16844159, 2130969382, 
    };
    public static int[] styleable88 = {
        2130968677, 2130968829, 2130969264, 
    };
    public static int[] styleable89 = {
        2130969401, 2130969403, 2130969556, 2130969802, 2130969953, 
    };
    public static int[] styleable90 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232, 
    };
    public static int[] styleable91 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 
        16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 
        16843375, 2130968592, 2130968612, 2130968614, 2130968633, 2130968924, 
        2130969197, 2130969198, 2130969566, 2130969717, 2130969975, 
    };
    public static int[] styleable92 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 
        16843057, 2130969639, 2130969794, 
    };
    public static int[] styleable93 = {
        2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 
    };
    public static int[] styleable94 = {
        2130968636, 2130968639, 2130969017, 2130969545, 2130969547, 2130969597, 
        2130969644, 2130969645, 2130969646, 2130969997, 
    };
    public static int[] styleable95 = {
        2130969569, 2130969572, 
    };
    public static int[] styleable96 = {
        2130968643, 2130968962, 2130969299, 2130969506, 2130969546, 2130969724, 
    };
    public static int[] styleable97 = {
        2130968982, 2130969300, 
    };
    public static int[] styleable98 = {
        2130969854, 2130969855, 2130969856, 
    };
    public static int[] styleable99 = {
        16843093, 16843097, 16843173, 2130969426, 2130969702, 
    };
    public static int[] styleable100 = {
        2130968615, 2130968677, 2130969040, 2130969231, 2130969232, 2130969237, 
        2130969238, 2130969242, 2130969243, 2130969244, 2130969256, 2130969257, 
        2130969258, 2130969259, 2130969293, 2130969489, 
    };
    public static int[] styleable101 = {
        2130969168, 2130969240, 2130969491, 2130969581, 2130969586, 2130969588, 
        2130969702, 2130969710, 
    };
    public static int[] styleable102 = {
        16842931, 16842964, 16842973, 16843039, 2130968720, 2130969009, 
        2130969010, 2130969028, 2130969040, 2130969168, 2130969232, 2130969234, 
        2130969236, 2130969237, 2130969238, 2130969239, 2130969244, 2130969245, 
        2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 
        2130969255, 2130969257, 2130969259, 2130969260, 2130969489, 2130969702, 
        2130969710, 2130969795, 2130969796, 2130969797, 2130969798, 2130969976, 
    };
    public static int[] styleable103 = {
        2130968826, 2130969852, 
    };
    public static int[] styleable104 = {
        2130968651, 2130969014, 2130969015, 2130969016, 2130969381, 2130969477, 
        2130969486, 2130969551, 2130969561, 2130969574, 2130969670, 2130969764, 
        2130969765, 2130969766, 2130969767, 2130969768, 2130969977, 2130969978, 
        2130969979, 
    };
    public static int[] styleable105 = {
        16843126, 16843465, 2130969578, 
    };
    public static int[] styleable106 = {
        2130969780, 
    };
    public static int[] styleable107 = {
        16842972, 16843551, 2130969344, 2130969546, 2130970024, 
    };
    public static int[] styleable108 = {
        2130969458, 
    };
    public static int[] styleable109 = {
        2130969497, 2130970016, 
    };
    public static int[] styleable110 = {
        2130969580, 2130969587, 
    };
    public static int[] styleable111 = {
        16842948, 16842987, 16842993, 2130969101, 2130969102, 2130969103, 
        2130969104, 2130969105, 2130969301, 2130969668, 2130969754, 2130969770, 
    };
    public static int[] styleable112 = {
        2130969223, 
    };
    public static int[] styleable113 = {
        2130968709, 
    };
    public static int[] styleable114 = {
        16842804, 16843087, 16843088, 2130968677, 2130968983, 2130968986, 
        2130969040, 2130969157, 2130969176, 2130969556, 2130969792, 2130969793, 
        2130969951, 
    };
    public static int[] styleable115 = {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 
        16843364, 2130968637, 2130968638, 2130968653, 2130968667, 2130968677, 
        2130968831, 2130968914, 2130968985, 2130969163, 2130969168, 2130969176, 
        2130969199, 2130969298, 2130969647, 2130969648, 2130969687, 2130969688, 
        2130969689, 2130969799, 2130969809, 2130970011, 2130970025, 
    };
    public static int[] styleable116 = {
        2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968950, 
        2130968951, 2130968952, 2130968953, 2130968954, 
    };
    public static int[] styleable117 = {
        2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 
        2130968937, 2130969702, 2130969710, 2130969792, 2130969793, 
    };
    public static int[] styleable118 = {
        16843039, 16843040, 16843840, 2130968677, 2130968704, 2130968943, 
        2130969702, 2130969710, 
    };
    public static int[] styleable119 = {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969166, 
        2130969167, 2130969291, 2130969292, 2130969498, 2130969924, 2130969925, 
        2130969926, 2130969931, 2130969932, 2130969933, 2130969937, 2130969938, 
        2130969939, 2130969940, 2130969941, 2130969945, 2130969946, 2130969947, 
        2130969982, 2130969983, 2130969984, 2130969989, 2130969990, 2130969991, 
    };
    public static int[] styleable120 = {
        2130969751, 2130969752, 2130969753, 
    };
    public static int[] styleable121 = {
        16843039, 2130968613, 2130968640, 2130968674, 2130968677, 2130968678, 
        2130969040, 2130969478, 2130969702, 2130969710, 
    };
    public static int[] styleable122 = {
        16842930, 16843126, 16843131, 16843362, 2130969622, 
    };
    public static int[] styleable123 = {
        16842960, 2130968922, 
    };
    /**
     * styleable124 repeats styleable8's six values but is a separate object; no index fields refer
     * to either array.
     */
    public static int[] styleable124 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533, 
    };
    /**
     * styleable125 holds only 16843161, which also occurs in styleable9 and styleable10.
     */
    public static int[] styleable125 = {
        16843161, 
    };
    public static int[] styleable126 = {
        2130968987, 
    };
    public static int[] styleable127 = {
        16843044, 16843045, 16843074, 2130969726, 2130969763, 2130969815, 
        2130969816, 2130969820, 2130969934, 2130969935, 2130969936, 2130969981, 
        2130969993, 2130969994, 
    };
    /**
     * styleable128 holds only 2130970012, which is also the last entry of styleable80 and
     * styleable83.
     */
    public static int[] styleable128 = {
        2130970012, 
    };
    public static int[] styleable129 = {
        16842754, 16842994, 16843087, 
    };
    /**
     * styleable130's 27 entries are laid out five per row, so position p sits at row p/5, column
     * p%5 with integer division; styleable130_26 is row 5, column 1.
     */
    public static int[] styleable130 = {
        2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 
        2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 
        2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 
        2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 
        2130969843, 2130969844, 2130969846, 2130969847, 2130969849, 
        2130969850, 2130969851, 
    };
    public static int[] styleable131 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 
        16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 
        2130969145, 2130969154, 2130969857, 2130969912, 
    };
    public static int[] styleable132 = {
        2130969907, 
    };
    /**
     * styleable133 has 74 entries in rows of six, so position p sits at row p/6, column p%6;
     * styleable133_58 is row 9, column 4, holding 2130969609.
     */
    public static int[] styleable133 = {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 
        16843098, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 
        2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 
        2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 
        2130968963, 2130968964, 2130969048, 2130969049, 2130969050, 2130969051, 
        2130969052, 2130969053, 2130969054, 2130969055, 2130969063, 2130969064, 
        2130969065, 2130969066, 2130969067, 2130969068, 2130969070, 2130969071, 
        2130969075, 2130969170, 2130969171, 2130969172, 2130969173, 2130969181, 
        2130969182, 2130969183, 2130969184, 2130969592, 2130969593, 2130969594, 
        2130969595, 2130969596, 2130969607, 2130969608, 2130969609, 2130969636, 
        2130969637, 2130969638, 2130969702, 2130969710, 2130969773, 2130969774, 
        2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969806, 
        2130969807, 2130969808, 
    };
    /**
     * styleable134 has three entries, all indexed; styleable134_2 reads 2130969057.
     */
    public static int[] styleable134 = {
        16842804, 2130969056, 2130969057, 
    };
    /**
     * styleable135 has 30 entries and no index fields.
     */
    public static int[] styleable135 = {
        16842927, 16843072, 2130968747, 2130968839, 2130968840, 2130968925, 
        2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130969400, 
        2130969402, 2130969479, 2130969489, 2130969554, 2130969555, 2130969622, 
        2130969801, 2130969803, 2130969804, 2130969952, 2130969956, 2130969957, 
        2130969958, 2130969959, 2130969960, 2130969961, 2130969963, 2130969964, 
    };
    public static int[] styleable136 = {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 
        16843087, 2130968677, 2130969721, 
    };
    /**
     * styleable137 has 12 entries and no index fields.
     */
    public static int[] styleable137 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 
        16843558, 16843559, 16843560, 16843770, 16843840, 2130969995, 
    };
    public static int[] styleable138 = {
        16842960, 2130968659, 2130968918, 2130968919, 2130969034, 2130969300, 
        2130969543, 2130969597, 2130969771, 2130969996, 2130969998, 
    };
    public static int[] styleable139 = {
        2130968922, 2130969660, 2130969661, 2130969662, 2130969663, 
    };
    public static int[] styleable140 = {
        16842752, 16842970, 2130969582, 2130969585, 2130969922, 
    };
    public static int[] styleable141 = {
        16842964, 2130968677, 2130968678, 
    };
    /**
     * styleable142 holds only 16842948, which also opens styleable39, styleable40, styleable42,
     * styleable67 and styleable111.
     */
    public static int[] styleable142 = {
        16842948, 
    };
    /**
     * Last array, with three entries and no index fields; its first value, 16842960, also appears
     * in styleable9, styleable56, styleable123 and styleable138.
     */
    public static int[] styleable143 = {
        16842960, 16842994, 16842995, 
    };
}
