/*
 * Defines 106 integer ids for landmark points numbered 0 through 105, plus a -1 marker for an
 * unknown point and a total count. The numbered ids are blank finals filled by the static block,
 * which walks a private counter upward so that each LANDMARK_KEY_n ends up holding n. These ids
 * are set during class initialization rather than written as literals, so they are not
 * compile-time constants. LANDMARK_KEY_UNKNOWN and LANDMARK_KEY_COUNT are compile-time constants,
 * and the count is kept by hand rather than derived from the counter.
 */
package ai.syrezo.duling.constant;

/**
 * Holds only static members and no instance state, so the keys are read straight from the class
 * without creating an object.
 */
public class LandmarkKey {

    /**
     * Lies outside the 0..105 range that the static block assigns, so it cannot collide with a
     * real id. Because it is a literal constant, it is inlined into any class that reads it.
     */
    public static final int  LANDMARK_KEY_UNKNOWN = -1;

    /**
     * Declared without a value, so Java requires the static block to assign it exactly once.
     * Leaving out an assignment, or assigning twice, fails compilation rather than leaving the key
     * at zero.
     */
    public static final int  LANDMARK_KEY_0;

    /**
     * Like every numbered key, this one is not a constant expression, so it cannot be a case label
     * in a switch. Callers have to compare with if/else or use it as an array index.
     */
    public static final int  LANDMARK_KEY_1;

    public static final int  LANDMARK_KEY_2;

    public static final int  LANDMARK_KEY_3;

    public static final int  LANDMARK_KEY_4;

    public static final int  LANDMARK_KEY_5;

    public static final int  LANDMARK_KEY_6;

    public static final int  LANDMARK_KEY_7;

    public static final int  LANDMARK_KEY_8;

    public static final int  LANDMARK_KEY_9;

    public static final int  LANDMARK_KEY_10;

    public static final int  LANDMARK_KEY_11;

    public static final int  LANDMARK_KEY_12;

    public static final int  LANDMARK_KEY_13;

    public static final int  LANDMARK_KEY_14;

    public static final int  LANDMARK_KEY_15;

    public static final int  LANDMARK_KEY_16;

    public static final int  LANDMARK_KEY_17;

    public static final int  LANDMARK_KEY_18;

    public static final int  LANDMARK_KEY_19;

    public static final int  LANDMARK_KEY_20;

    public static final int  LANDMARK_KEY_21;

    public static final int  LANDMARK_KEY_22;

    public static final int  LANDMARK_KEY_23;

    public static final int  LANDMARK_KEY_24;

    public static final int  LANDMARK_KEY_25;

    public static final int  LANDMARK_KEY_26;

    public static final int  LANDMARK_KEY_27;

    public static final int  LANDMARK_KEY_28;

    public static final int  LANDMARK_KEY_29;

    public static final int  LANDMARK_KEY_30;

    public static final int  LANDMARK_KEY_31;

    public static final int  LANDMARK_KEY_32;

    public static final int  LANDMARK_KEY_33;

    public static final int  LANDMARK_KEY_34;

    public static final int  LANDMARK_KEY_35;

    public static final int  LANDMARK_KEY_36;

    public static final int  LANDMARK_KEY_37;

    public static final int  LANDMARK_KEY_38;

    public static final int  LANDMARK_KEY_39;

    public static final int  LANDMARK_KEY_40;

    public static final int  LANDMARK_KEY_41;

    public static final int  LANDMARK_KEY_42;

    public static final int  LANDMARK_KEY_43;

    public static final int  LANDMARK_KEY_44;

    public static final int  LANDMARK_KEY_45;

    public static final int  LANDMARK_KEY_46;

    public static final int  LANDMARK_KEY_47;

    public static final int  LANDMARK_KEY_48;

    public static final int  LANDMARK_KEY_49;

    public static final int  LANDMARK_KEY_50;

    public static final int  LANDMARK_KEY_51;

    public static final int  LANDMARK_KEY_52;

    public static final int  LANDMARK_KEY_53;

    public static final int  LANDMARK_KEY_54;

    public static final int  LANDMARK_KEY_55;

    public static final int  LANDMARK_KEY_56;

    public static final int  LANDMARK_KEY_57;

    public static final int  LANDMARK_KEY_58;

    public static final int  LANDMARK_KEY_59;

    public static final int  LANDMARK_KEY_60;

    public static final int  LANDMARK_KEY_61;

    public static final int  LANDMARK_KEY_62;

    public static final int  LANDMARK_KEY_63;

    public static final int  LANDMARK_KEY_64;

    public static final int  LANDMARK_KEY_65;

    public static final int  LANDMARK_KEY_66;

    public static final int  LANDMARK_KEY_67;

    public static final int  LANDMARK_KEY_68;

    public static final int  LANDMARK_KEY_69;

    public static final int  LANDMARK_KEY_70;

    public static final int  LANDMARK_KEY_71;

    public static final int  LANDMARK_KEY_72;

    public static final int  LANDMARK_KEY_73;

    public static final int  LANDMARK_KEY_74;

    public static final int  LANDMARK_KEY_75;

    public static final int  LANDMARK_KEY_76;

    public static final int  LANDMARK_KEY_77;

    public static final int  LANDMARK_KEY_78;

    public static final int  LANDMARK_KEY_79;

    public static final int  LANDMARK_KEY_80;

    public static final int  LANDMARK_KEY_81;

    public static final int  LANDMARK_KEY_82;

    public static final int  LANDMARK_KEY_83;

    public static final int  LANDMARK_KEY_84;

    public static final int  LANDMARK_KEY_85;

    public static final int  LANDMARK_KEY_86;

    public static final int  LANDMARK_KEY_87;

    public static final int  LANDMARK_KEY_88;

    public static final int  LANDMARK_KEY_89;

    public static final int  LANDMARK_KEY_90;

    public static final int  LANDMARK_KEY_91;

    public static final int  LANDMARK_KEY_92;

    public static final int  LANDMARK_KEY_93;

    public static final int  LANDMARK_KEY_94;

    public static final int  LANDMARK_KEY_95;

    public static final int  LANDMARK_KEY_96;

    public static final int  LANDMARK_KEY_97;

    public static final int  LANDMARK_KEY_98;

    public static final int  LANDMARK_KEY_99;

    public static final int  LANDMARK_KEY_100;

    public static final int  LANDMARK_KEY_101;

    public static final int  LANDMARK_KEY_102;

    public static final int  LANDMARK_KEY_103;

    public static final int  LANDMARK_KEY_104;

    public static final int  LANDMARK_KEY_105;

    /**
     * Written as the literal 106 rather than taken from the counter, so it matches only while
     * exactly 106 numbered keys exist. Adding LANDMARK_KEY_106 means raising this to 107 by hand.
     * Since the highest key is 105, an array of this length can be indexed by every numbered key.
     */
    public static final int  LANDMARK_KEY_COUNT = 106;

    /**
     * Scratch counter used only while the static block runs. Its -1 initializer runs before the
     * block because it appears first in the class. After the block it holds 106 and is not read
     * again.
     */
    private static int key =  -1;

    static {
        // Moves the counter from -1 to 0 before any key is assigned, so the first post-increment
        // below hands out 0.
        key++;// keys start from 0
        // Post-increment stores the current counter and then bumps it. Here KEY_0 gets 0 and the
        // counter becomes 1; next KEY_1 gets 1 and the counter becomes 2, and so on.
        LANDMARK_KEY_0 = key++;//0
        LANDMARK_KEY_1 = key++;//1
        LANDMARK_KEY_2 = key++;//2
        // The values come from each line's position, not from the key's name, so swapping two of
        // these lines swaps the ids those two keys hold.
        LANDMARK_KEY_3 = key++;
        LANDMARK_KEY_4 = key++;
        LANDMARK_KEY_5 = key++;
        LANDMARK_KEY_6 = key++;//6
        LANDMARK_KEY_7 = key++;
        LANDMARK_KEY_8 = key++;
        LANDMARK_KEY_9 = key++;
        LANDMARK_KEY_10 = key++;//10
        LANDMARK_KEY_11 = key++;
        LANDMARK_KEY_12 = key++;
        LANDMARK_KEY_13 = key++;
        LANDMARK_KEY_14 = key++;//14
        LANDMARK_KEY_15 = key++;
        LANDMARK_KEY_16 = key++;
        LANDMARK_KEY_17 = key++;
        LANDMARK_KEY_18 = key++;
        LANDMARK_KEY_19 = key++;
        LANDMARK_KEY_20 = key++;
        LANDMARK_KEY_21 = key++;
        LANDMARK_KEY_22 = key++;
        LANDMARK_KEY_23 = key++;
        LANDMARK_KEY_24 = key++;
        LANDMARK_KEY_25 = key++;
        LANDMARK_KEY_26 = key++;
        LANDMARK_KEY_27 = key++;
        LANDMARK_KEY_28 = key++;//28
        LANDMARK_KEY_29 = key++;
        LANDMARK_KEY_30 = key++;
        LANDMARK_KEY_31 = key++;
        LANDMARK_KEY_32 = key++;
        LANDMARK_KEY_33 = key++;
        LANDMARK_KEY_34 = key++;
        LANDMARK_KEY_35 = key++;//35
        LANDMARK_KEY_36 = key++;
        LANDMARK_KEY_37 = key++;
        LANDMARK_KEY_38 = key++;
        LANDMARK_KEY_39 = key++;
        LANDMARK_KEY_40 = key++;
        LANDMARK_KEY_41 = key++;
        LANDMARK_KEY_42 = key++;
        LANDMARK_KEY_43 = key++;
        LANDMARK_KEY_44 = key++;//44
        LANDMARK_KEY_45 = key++;
        LANDMARK_KEY_46 = key++;
        LANDMARK_KEY_47 = key++;
        LANDMARK_KEY_48 = key++;
        LANDMARK_KEY_49 = key++;
        LANDMARK_KEY_50 = key++;
        LANDMARK_KEY_51 = key++;
        LANDMARK_KEY_52 = key++;
        LANDMARK_KEY_53 = key++;//53
        LANDMARK_KEY_54 = key++;
        LANDMARK_KEY_55 = key++;
        LANDMARK_KEY_56 = key++;
        LANDMARK_KEY_57 = key++;
        LANDMARK_KEY_58 = key++;
        LANDMARK_KEY_59 = key++;
        LANDMARK_KEY_60 = key++;
        LANDMARK_KEY_61 = key++;
        LANDMARK_KEY_62 = key++;//62
        LANDMARK_KEY_63 = key++;
        LANDMARK_KEY_64 = key++;
        LANDMARK_KEY_65 = key++;
        LANDMARK_KEY_66 = key++;//66
        LANDMARK_KEY_67 = key++;//67
        LANDMARK_KEY_68 = key++;
        LANDMARK_KEY_69 = key++;//69
        LANDMARK_KEY_70 = key++;
        LANDMARK_KEY_71 = key++;
        LANDMARK_KEY_72 = key++;
        LANDMARK_KEY_73 = key++;
        LANDMARK_KEY_74 = key++;
        LANDMARK_KEY_75 = key++;
        LANDMARK_KEY_76 = key++;
        LANDMARK_KEY_77 = key++;//77
        LANDMARK_KEY_78 = key++;
        LANDMARK_KEY_79 = key++;
        LANDMARK_KEY_80 = key++;//80
        LANDMARK_KEY_81 = key++;
        LANDMARK_KEY_82 = key++;
        LANDMARK_KEY_83 = key++;
        LANDMARK_KEY_84 = key++;
        LANDMARK_KEY_85 = key++;
        LANDMARK_KEY_86 = key++;
        LANDMARK_KEY_87 = key++;
        LANDMARK_KEY_88 = key++;
        LANDMARK_KEY_89 = key++;//89
        LANDMARK_KEY_90 = key++;
        LANDMARK_KEY_91 = key++;
        LANDMARK_KEY_92 = key++;
        LANDMARK_KEY_93 = key++;
        LANDMARK_KEY_94 = key++;
        LANDMARK_KEY_95 = key++;
        LANDMARK_KEY_96 = key++;
        LANDMARK_KEY_97 = key++;
        LANDMARK_KEY_98 = key++;
        LANDMARK_KEY_99 = key++;
        LANDMARK_KEY_100 = key++;
        LANDMARK_KEY_101 = key++;
        LANDMARK_KEY_102 = key++;
        LANDMARK_KEY_103 = key++;
        LANDMARK_KEY_104 = key++;
        // Last assignment: KEY_105 receives 105 and the counter ends at 106, the same number
        // LANDMARK_KEY_COUNT holds as a literal.
        LANDMARK_KEY_105 = key++;
    }


}
