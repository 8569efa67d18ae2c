/*
 * Runs one fixed boolean circuit over the fields of a CipherState. The constructor keeps the
 * caller's instance, and each transform call rewrites its fields with a straight-line chain of
 * AND, OR, XOR and AND-NOT assignments. A field either collects a result through an assignment of
 * the form field = value ^ field, or serves as scratch that is overwritten and reread a few
 * statements later. A result folded into one field feeds the next stretch of the circuit, so the
 * order of the statements is the data path. Each call starts from whatever field values the
 * previous call left.
 */
package crypto;

/**
 * Bit-sliced boolean circuit step that updates the shared cipher state in place;
 * the byte arrays passed to {@link #transform} are not used.
 */
final class SboxRound implements BlockTransform {
    /**
     * Holds the caller's CipherState by reference; the constructor makes no copy. Every transform
     * call writes straight into this object, so any other holder of the same instance sees the new
     * field values as soon as the call returns.
     */
    private final CipherState state;

    /**
     * The argument is not checked. A null state is accepted here and only fails with a
     * NullPointerException on the first field access inside transform.
     */
    SboxRound(final CipherState cipherState) {
        this.state = cipherState;
    }

    /**
     * The body holds only assignments, with no branches, loops or early returns, so every call
     * does the same operations whatever the field values are. Each statement reads the fields as
     * the statements above it left them, so one field can be an input, a scratch value and an
     * output at different points. Moving, merging or dropping a line changes every later line that
     * reads the field it writes, so any edit has to follow each field's last writer.
     */
    @Override
    public final void transform(
            final byte[] input,
            final byte[] output
    ) {
        // Per bit, slice166 becomes slice62 where slice133 and the incoming slice166 agree, and 0
        // where they differ. For example, slice133 = 1 and slice166 = 0 give an XOR of 1, its
        // complement is 0, and the AND yields 0 whatever slice62 holds.
        state.slice166 = state.slice133 ^ state.slice166;
        state.slice166 = state.slice62 & ~state.slice166;
        // slice96 is updated first because the next line reads its new value, and slice164
        // likewise feeds the line after it. The chain ends by folding into slice84 and slice150,
        // and the statements below read those new values.
        state.slice96 = state.slice98 ^ state.slice96;
        state.slice164 = state.slice96 ^ state.slice164;
        state.slice68 = state.slice164 ^ state.slice68;
        state.slice166 = state.slice68 ^ state.slice166;
        state.slice84 = state.slice166 ^ state.slice84;
        state.slice150 = state.slice84 ^ state.slice150;
        // From here slice166 is scratch. Its previous value was already folded into slice84 two
        // lines up, so replacing it with slice29 | slice150 loses nothing that the later lines
        // read.
        state.slice166 = state.slice29 | state.slice150;
        state.slice68 = state.slice37 ^ state.slice84;
        state.slice151 = state.slice68 ^ state.slice151;
        // AND-NOT clears every bit of slice151 that is set in slice29. For example, slice151 =
        // 1100 and slice29 = 1010 in binary give 0100.
        state.slice151 = state.slice151 & ~state.slice29;
        // With the next line this forms (slice13 | slice68) ^ slice68, which equals slice13 &
        // ~slice68. Where slice13 = 1 and slice68 = 1 the OR gives 1 and the XOR clears it; where
        // slice68 = 0 the bit of slice13 passes through. The OR with slice29 after that sets every
        // bit slice29 holds.
        state.slice164 = state.slice13 | state.slice68;
        state.slice164 = state.slice68 ^ state.slice164;
        state.slice164 = state.slice29 | state.slice164;
        // slice96 keeps slice37 & ~slice84 as scratch for several lines below. ORing slice84 back
        // in gives slice37 | slice84, because the bits that slice96 dropped are exactly the ones
        // slice84 restores. slice13 then masks the result, and slice84 is folded in by XOR.
        state.slice96 = state.slice37 & ~state.slice84;
        state.slice133 = state.slice96 | state.slice84;
        state.slice133 = state.slice133 & ~state.slice13;
        state.slice133 = state.slice84 ^ state.slice133;
        // slice125 is read here with its value from entry and becomes scratch two lines later. Its
        // incoming value reaches later results only through slice164.
        state.slice125 = state.slice96 ^ state.slice125;
        state.slice164 = state.slice125 ^ state.slice164;
        state.slice125 = state.slice13 | state.slice96;
        state.slice125 = state.slice84 ^ state.slice125;
        state.slice125 = state.slice29 & state.slice125;
        // slice43 starts a new scratch life here. slice68, slice125 and slice151 consume it before
        // it is reassigned to slice37 | slice84.
        state.slice43 = state.slice96 & ~state.slice13;
        state.slice43 = state.slice68 ^ state.slice43;
        state.slice68 = state.slice29 | state.slice43;
        state.slice125 = state.slice43 ^ state.slice125;
        state.slice151 = state.slice43 ^ state.slice151;
        // Where slice4 is 0 the AND-NOT yields 0, so slice151 becomes plain slice164 on the next
        // line. Where slice4 is 1, slice164 is flipped at the bits where slice151 was 0.
        state.slice151 = state.slice4 & ~state.slice151;
        state.slice151 = state.slice164 ^ state.slice151;
        // slice164 must take slice121 & slice151 before the next line widens slice151 to slice121
        // | slice151. If the two were swapped, slice164 would equal slice121 alone, since slice121
        // & (slice121 | x) is slice121.
        state.slice164 = state.slice121 & state.slice151;
        state.slice151 = state.slice121 | state.slice151;
        state.slice43 = state.slice37 | state.slice84;
        // slice2 is built as scratch from slice43, slice150 and slice4, and slice125 is folded in
        // last. It stays live until the slice149 and slice34 folds further down.
        state.slice2 = state.slice29 | state.slice43;
        state.slice2 = state.slice150 ^ state.slice2;
        state.slice2 = state.slice4 & ~state.slice2;
        state.slice2 = state.slice125 ^ state.slice2;
        state.slice125 = state.slice43 ^ state.slice13;
        state.slice68 = state.slice125 ^ state.slice68;
        // slice90 reads its value from entry here. After slice29 masks it, it waits for slice43
        // and slice4 to be applied.
        state.slice90 = state.slice43 ^ state.slice90;
        state.slice90 = state.slice90 & ~state.slice29;
        // slice43 is reused again. Here it is slice84 & ~slice37, and slice84 & ~slice43 a few
        // lines below then works out to slice84 & slice37.
        state.slice43 = state.slice84 & ~state.slice37;
        state.slice125 = state.slice43 & ~state.slice13;
        state.slice125 = state.slice96 ^ state.slice125;
        state.slice166 = state.slice125 ^ state.slice166;
        state.slice166 = state.slice4 & state.slice166;
        state.slice43 = state.slice84 & ~state.slice43;
        state.slice43 = state.slice13 | state.slice43;
        state.slice90 = state.slice43 ^ state.slice90;
        state.slice90 = state.slice4 & state.slice90;
        state.slice90 = state.slice68 ^ state.slice90;
        // slice164 takes slice90 together with the slice121 & slice151 product saved earlier, and
        // is then XORed with slice62. slice62 still holds its value from entry at this point,
        // because it is reassigned only much further down.
        state.slice164 = state.slice90 ^ state.slice164;
        state.slice164 = state.slice164 ^ state.slice62;
        state.slice151 = state.slice90 ^ state.slice151;
        // This is the first result folded back into carried state: slice108 keeps its previous
        // contents only as the XOR partner. slice151 is free after this and becomes scratch on the
        // next line.
        state.slice108 = state.slice151 ^ state.slice108;
        // (slice13 | slice84) ^ slice84 leaves slice13 & ~slice84. With slice13 = 1 and slice84 =
        // 0 the bit stays 1, and wherever slice84 = 1 it becomes 0.
        state.slice151 = state.slice13 | state.slice84;
        state.slice151 = state.slice84 ^ state.slice151;
        state.slice151 = state.slice29 | state.slice151;
        state.slice151 = state.slice133 ^ state.slice151;
        state.slice166 = state.slice151 ^ state.slice166;
        // The same slice166 is combined with slice121 twice: by AND for the result folded into
        // slice149, and by OR for the one folded into slice34. slice166 must not change between
        // the two uses, and slice2 is the XOR term they share.
        state.slice151 = state.slice121 & state.slice166;
        state.slice151 = state.slice2 ^ state.slice151;
        state.slice149 = state.slice151 ^ state.slice149;
        state.slice166 = state.slice121 | state.slice166;
        state.slice166 = state.slice2 ^ state.slice166;
        state.slice34 = state.slice166 ^ state.slice34;
        // A second stretch starts here and works mainly on slice11, slice20, slice25 and slice128.
        // It reads slice98 after the opening lines updated it, so those lines must stay above this
        // one.
        state.slice98 = state.slice98 & ~state.slice11;
        state.slice98 = state.slice128 ^ state.slice98;
        // The line above reads slice128 before this assignment replaces it. slice25 and slice32
        // still hold their values from entry here.
        state.slice128 = state.slice25 & state.slice32;
        state.slice165 = state.slice128 ^ state.slice165;
        state.slice144 = state.slice165 ^ state.slice144;
        state.slice144 = state.slice20 & state.slice144;
        state.slice144 = state.slice98 ^ state.slice144;
        // This mask uses the slice62 value from entry, like the earlier reads of slice62. The
        // result waits in slice144 until slice128 is folded into it further down.
        state.slice144 = state.slice144 & state.slice62;
        // slice98 and slice57 are rebuilt from slice11 and slice128 with opposite polarity,
        // slice11 & ~slice128 and slice11 & slice128. Each takes in a carried field, slice57 and
        // slice86, and slice20 then gates the second one.
        state.slice98 = state.slice11 & ~state.slice128;
        state.slice98 = state.slice57 ^ state.slice98;
        state.slice57 = state.slice11 & state.slice128;
        state.slice57 = state.slice86 ^ state.slice57;
        state.slice57 = state.slice20 & ~state.slice57;
        state.slice57 = state.slice98 ^ state.slice57;
        // The result is folded into slice92, and the new slice92 is folded straight into slice41.
        // That new slice41 then gates four separate carried fields below.
        state.slice92 = state.slice57 ^ state.slice92;
        state.slice41 = state.slice92 ^ state.slice41;
        // slice49, slice79, slice159 and slice76 are each combined with slice41 through their own
        // old value and then XORed with another carried field. The four updates are independent of
        // each other and only need slice41 to be final. Per bit, slice41 = 1 and slice49 = 0 give
        // 1 before the XOR with slice91.
        state.slice49 = state.slice41 & ~state.slice49;
        state.slice49 = state.slice91 ^ state.slice49;
        state.slice36 = state.slice49 ^ state.slice36;
        state.slice79 = state.slice41 & state.slice79;
        state.slice79 = state.slice163 ^ state.slice79;
        state.slice105 = state.slice79 ^ state.slice105;
        state.slice159 = state.slice41 & ~state.slice159;
        state.slice159 = state.slice59 ^ state.slice159;
        state.slice7 = state.slice159 ^ state.slice7;
        state.slice76 = state.slice41 & ~state.slice76;
        state.slice76 = state.slice142 ^ state.slice76;
        // This reads slice25 before it is overwritten near the end of the method. The new slice76
        // later serves as a mask in the slice86 and slice159 products.
        state.slice76 = state.slice76 ^ state.slice25;
        // slice128 is recomputed from slice11 once more. With slice11 = 1 and slice128 = 1 the
        // AND-NOT gives 0, so slice147 passes unchanged through the next XOR.
        state.slice128 = state.slice11 & ~state.slice128;
        state.slice128 = state.slice147 ^ state.slice128;
        state.slice128 = state.slice20 & ~state.slice128;
        state.slice128 = state.slice152 ^ state.slice128;
        // slice144 takes in slice128, and the sum is folded into slice31. slice31 and slice39 then
        // seed a long run of scratch products, starting with slice144 being reused as slice39 ^
        // slice31.
        state.slice144 = state.slice128 ^ state.slice144;
        state.slice31 = state.slice144 ^ state.slice31;
        state.slice144 = state.slice39 ^ state.slice31;
        // These AND-then-XOR pairs form other gates. slice144 ^ (slice47 & slice144) equals
        // slice144 & ~slice47. slice144 ^ (slice47 & ~slice144) equals slice144 | slice47, because
        // the two terms share no set bits, so slice144 = 0 with slice47 = 1 gives 1.
        state.slice152 = state.slice47 & ~state.slice144;
        state.slice147 = state.slice47 & state.slice144;
        state.slice147 = state.slice144 ^ state.slice147;
        state.slice142 = state.slice47 & ~state.slice144;
        state.slice142 = state.slice144 ^ state.slice142;
        // slice144 must read slice142 before the next line XORs slice55 into slice142. After that,
        // slice144 holds slice55 & ~(old slice142).
        state.slice144 = state.slice55 & ~state.slice142;
        state.slice142 = state.slice142 ^ state.slice55;
        // slice159 is kept as the scratch product slice31 & ~slice39. It is folded into the
        // carried slice116 and reused below, for example in slice31 & ~slice159, which reduces to
        // slice31 & slice39.
        state.slice159 = state.slice31 & ~state.slice39;
        state.slice116 = state.slice159 ^ state.slice116;
        state.slice59 = state.slice55 & ~state.slice116;
        state.slice79 = state.slice31 & ~state.slice159;
        state.slice163 = state.slice47 & ~state.slice79;
        state.slice163 = state.slice31 ^ state.slice163;
        state.slice79 = state.slice47 & ~state.slice79;
        // The same product slice47 & ~slice31 goes into slice49, slice91 and slice92 so that each
        // copy can change separately. slice91 gains slice39, slice49 gains slice57, and slice92 is
        // kept until it is XORed with the later slice31 | slice39.
        state.slice49 = state.slice47 & ~state.slice31;
        state.slice91 = state.slice47 & ~state.slice31;
        state.slice91 = state.slice39 ^ state.slice91;
        state.slice91 = state.slice55 | state.slice91;
        state.slice92 = state.slice47 & ~state.slice31;
        state.slice57 = state.slice39 & state.slice31;
        state.slice98 = state.slice57 & ~state.slice55;
        state.slice98 = state.slice152 ^ state.slice98;
        // slice63 is ORed or AND-NOTed into several terms in this and the following stretches. All
        // these reads see the value slice63 had on entry, because slice63 is first reassigned in
        // the slice19 stretch.
        state.slice98 = state.slice63 | state.slice98;
        state.slice49 = state.slice57 ^ state.slice49;
        state.slice86 = state.slice49 & ~state.slice55;
        state.slice86 = state.slice116 ^ state.slice86;
        state.slice86 = state.slice86 & ~state.slice63;
        // slice49 is narrowed to its AND with slice55, and then slice69, slice63, slice59 and
        // slice89 are applied in turn. slice59 here is still the slice55 & ~slice116 product from
        // above.
        state.slice49 = state.slice49 & state.slice55;
        state.slice49 = state.slice69 ^ state.slice49;
        state.slice49 = state.slice49 & ~state.slice63;
        state.slice49 = state.slice59 ^ state.slice49;
        state.slice49 = state.slice89 & state.slice49;
        state.slice59 = state.slice47 & state.slice57;
        state.slice59 = state.slice39 ^ state.slice59;
        // Two copies of slice59 & slice55 are made, one in slice69 and one in slice59. They
        // diverge later, when slice69 is XORed with slice79 and slice59 with slice104.
        state.slice69 = state.slice59 & state.slice55;
        state.slice59 = state.slice59 & state.slice55;
        state.slice57 = state.slice47 & state.slice57;
        state.slice116 = state.slice39 & ~state.slice31;
        state.slice165 = state.slice55 & ~state.slice116;
        state.slice165 = state.slice147 ^ state.slice165;
        state.slice98 = state.slice165 ^ state.slice98;
        state.slice165 = state.slice47 & ~state.slice116;
        state.slice165 = state.slice159 ^ state.slice165;
        state.slice144 = state.slice165 ^ state.slice144;
        // slice144 takes in slice165 and is folded into the carried slice110. The new slice110,
        // combined with the slice89-gated slice49, is then folded into slice56, which the slice122
        // and slice132 products read much further down.
        state.slice110 = state.slice144 ^ state.slice110;
        state.slice49 = state.slice110 ^ state.slice49;
        state.slice56 = state.slice49 ^ state.slice56;
        state.slice116 = state.slice47 & state.slice116;
        // slice49 becomes slice31 | slice39 and stays live through the updates of slice79,
        // slice104, slice57 and slice92 before it is reused as scratch.
        state.slice49 = state.slice31 | state.slice39;
        state.slice79 = state.slice49 ^ state.slice79;
        state.slice91 = state.slice79 ^ state.slice91;
        state.slice91 = state.slice63 | state.slice91;
        state.slice91 = state.slice142 ^ state.slice91;
        state.slice69 = state.slice79 ^ state.slice69;
        state.slice79 = state.slice47 & ~state.slice49;
        state.slice79 = state.slice79 & state.slice55;
        state.slice79 = state.slice116 ^ state.slice79;
        state.slice86 = state.slice79 ^ state.slice86;
        state.slice86 = state.slice89 & ~state.slice86;
        state.slice86 = state.slice98 ^ state.slice86;
        // This XOR reads slice11, which is still unchanged from entry. The result in slice86 is
        // masked against slice76 for slice98 and reappears often in the slice20 and slice159
        // products.
        state.slice86 = state.slice86 ^ state.slice11;
        state.slice98 = state.slice86 & ~state.slice76;
        // slice104 reads its own carried value before it turns into scratch. The updated copy
        // feeds slice59, and only after that is slice104 reset to slice47 & ~slice49.
        state.slice104 = state.slice49 ^ state.slice104;
        state.slice59 = state.slice104 ^ state.slice59;
        state.slice104 = state.slice47 & ~state.slice49;
        state.slice104 = state.slice159 ^ state.slice104;
        state.slice57 = state.slice49 ^ state.slice57;
        state.slice57 = state.slice55 & ~state.slice57;
        state.slice57 = state.slice152 ^ state.slice57;
        state.slice92 = state.slice49 ^ state.slice92;
        state.slice49 = state.slice55 & ~state.slice92;
        state.slice49 = state.slice163 ^ state.slice49;
        state.slice49 = state.slice63 | state.slice49;
        state.slice49 = state.slice57 ^ state.slice49;
        state.slice49 = state.slice89 & state.slice49;
        state.slice92 = state.slice55 & ~state.slice92;
        state.slice92 = state.slice104 ^ state.slice92;
        state.slice92 = state.slice92 & ~state.slice63;
        state.slice92 = state.slice59 ^ state.slice92;
        state.slice92 = state.slice89 & ~state.slice92;
        state.slice92 = state.slice91 ^ state.slice92;
        // slice92, built through the slice89 gate and the slice91 term, is folded into the carried
        // slice17. slice92 is then reused for a new product that reaches slice124 by way of
        // slice49.
        state.slice17 = state.slice92 ^ state.slice17;
        state.slice92 = state.slice55 & state.slice31;
        state.slice92 = state.slice147 ^ state.slice92;
        state.slice92 = state.slice63 | state.slice92;
        state.slice92 = state.slice69 ^ state.slice92;
        state.slice49 = state.slice92 ^ state.slice49;
        state.slice124 = state.slice49 ^ state.slice124;
        // A third stretch starts here. slice35 and slice118 take in carried values, and the
        // updated slice118 is folded into slice61, which most lines of this stretch read through
        // OR or AND-NOT.
        state.slice35 = state.slice25 | state.slice35;
        state.slice35 = state.slice52 ^ state.slice35;
        state.slice118 = state.slice35 ^ state.slice118;
        state.slice61 = state.slice118 ^ state.slice61;
        // (slice61 | slice3) ^ slice3 reduces to slice61 & ~slice3. With slice61 = 1 and slice3 =
        // 1 the bit is cleared; with slice3 = 0 it follows slice61. slice23 then keeps only its
        // own bits before slice61 is XORed back in.
        state.slice118 = state.slice61 | state.slice3;
        state.slice118 = state.slice3 ^ state.slice118;
        state.slice118 = state.slice23 & state.slice118;
        state.slice118 = state.slice61 ^ state.slice118;
        // slice35 and, a few lines later, slice69 both start from slice64 & ~slice61. They differ
        // afterwards because slice35 takes in slice10, while slice69 is narrowed by slice53 and
        // slice3.
        state.slice35 = state.slice64 & ~state.slice61;
        state.slice35 = state.slice10 ^ state.slice35;
        // slice52 is split by slice53 into slice53 & slice52 and slice53 & ~slice52. So in each
        // bit at most one of slice49 and slice92 is set.
        state.slice52 = state.slice29 & ~state.slice61;
        state.slice52 = state.slice64 ^ state.slice52;
        state.slice49 = state.slice53 & state.slice52;
        state.slice92 = state.slice53 & ~state.slice52;
        state.slice69 = state.slice64 & ~state.slice61;
        state.slice69 = state.slice69 & ~state.slice53;
        state.slice69 = state.slice3 & ~state.slice69;
        state.slice147 = state.slice39 & ~state.slice61;
        state.slice147 = state.slice147 & ~state.slice31;
        state.slice91 = state.slice61 | state.slice138;
        state.slice91 = state.slice126 ^ state.slice91;
        state.slice59 = state.slice65 & ~state.slice61;
        state.slice59 = state.slice137 ^ state.slice59;
        state.slice59 = state.slice23 & ~state.slice59;
        state.slice104 = state.slice10 & ~state.slice61;
        state.slice104 = state.slice37 ^ state.slice104;
        state.slice104 = state.slice53 & ~state.slice104;
        state.slice104 = state.slice35 ^ state.slice104;
        state.slice104 = state.slice3 & state.slice104;
        state.slice35 = state.slice61 | state.slice37;
        state.slice35 = state.slice6 ^ state.slice35;
        state.slice49 = state.slice35 ^ state.slice49;
        state.slice35 = state.slice64 & ~state.slice61;
        state.slice35 = state.slice37 ^ state.slice35;
        state.slice35 = state.slice53 & ~state.slice35;
        state.slice57 = state.slice39 & ~state.slice61;
        state.slice57 = state.slice65 ^ state.slice57;
        state.slice57 = state.slice57 & state.slice23;
        state.slice57 = state.slice141 ^ state.slice57;
        state.slice65 = state.slice61 | state.slice126;
        state.slice65 = state.slice3 ^ state.slice65;
        state.slice163 = state.slice23 | state.slice65;
        state.slice163 = state.slice141 ^ state.slice163;
        state.slice163 = state.slice163 & ~state.slice31;
        state.slice65 = state.slice65 & ~state.slice23;
        // slice138 is read here with its carried value for the second time in this stretch. Both
        // reads must stay above this line, since slice138 then becomes a scratch product that is
        // ORed with slice31.
        state.slice138 = state.slice138 & ~state.slice61;
        state.slice138 = state.slice39 ^ state.slice138;
        state.slice138 = state.slice23 & ~state.slice138;
        state.slice138 = state.slice91 ^ state.slice138;
        state.slice138 = state.slice31 | state.slice138;
        // slice61 | slice143 is computed twice, once into slice91 and once into slice143 itself.
        // slice91 then takes slice64 and slice143 takes slice10, after which slice143 is XORed
        // into slice92.
        state.slice91 = state.slice61 | state.slice143;
        state.slice91 = state.slice64 ^ state.slice91;
        state.slice152 = state.slice37 ^ state.slice61;
        state.slice48 = state.slice61 | state.slice48;
        state.slice48 = state.slice3 ^ state.slice48;
        state.slice143 = state.slice61 | state.slice143;
        state.slice143 = state.slice10 ^ state.slice143;
        state.slice92 = state.slice143 ^ state.slice92;
        state.slice143 = state.slice141 & ~state.slice61;
        state.slice143 = state.slice141 ^ state.slice143;
        state.slice143 = state.slice143 & ~state.slice23;
        state.slice143 = state.slice31 | state.slice143;
        // slice159 starts a scratch life here. It reads the carried slice27 just before slice27 is
        // replaced by slice29 ^ slice61.
        state.slice159 = state.slice29 & ~state.slice61;
        state.slice159 = state.slice27 ^ state.slice159;
        state.slice159 = state.slice53 & ~state.slice159;
        state.slice27 = state.slice29 ^ state.slice61;
        state.slice80 = state.slice27 ^ state.slice80;
        state.slice104 = state.slice80 ^ state.slice104;
        // This chains OR and XOR with slice73, slice31, slice48 and slice9. The final OR sets a
        // bit no matter what, so wherever slice9 is 1 the result is 1 whatever the earlier steps
        // gave.
        state.slice141 = state.slice61 | state.slice141;
        state.slice141 = state.slice73 ^ state.slice141;
        state.slice141 = state.slice31 | state.slice141;
        state.slice141 = state.slice48 ^ state.slice141;
        state.slice141 = state.slice9 | state.slice141;
        state.slice106 = state.slice106 & ~state.slice61;
        state.slice106 = state.slice37 ^ state.slice106;
        state.slice106 = state.slice53 & ~state.slice106;
        state.slice106 = state.slice152 ^ state.slice106;
        // slice137 and, a few lines later, slice78 are XORed with slice61 in place. Their carried
        // contents, mixed with slice61, feed the products that follow.
        state.slice137 = state.slice137 ^ state.slice61;
        state.slice59 = state.slice137 ^ state.slice59;
        state.slice138 = state.slice59 ^ state.slice138;
        state.slice141 = state.slice138 ^ state.slice141;
        // This stretch's result is folded into slice50. slice50 | slice34 is then copied into
        // three fields because each copy later takes a different term: slice59 gets slice15,
        // slice138 gets slice165, and slice141 gets a slice142 product.
        state.slice50 = state.slice141 ^ state.slice50;
        state.slice141 = state.slice50 | state.slice34;
        state.slice138 = state.slice50 | state.slice34;
        state.slice59 = state.slice50 | state.slice34;
        state.slice137 = state.slice34 & ~state.slice50;
        state.slice78 = state.slice78 ^ state.slice61;
        // slice53 & slice78 is computed twice because slice152 is overwritten between its uses.
        // The first copy is combined with slice91 and slice3, the second with slice27, slice3 and
        // slice106. Both results meet in slice91, which is folded into the carried slice16.
        state.slice152 = state.slice53 & state.slice78;
        state.slice152 = state.slice91 ^ state.slice152;
        // slice152 ^ (slice3 & ~slice152) equals slice152 | slice3. For slice152 = 0 and slice3 =
        // 1 the bit becomes 1. slice45 then clears its own bits from the result.
        state.slice91 = state.slice3 & ~state.slice152;
        state.slice91 = state.slice152 ^ state.slice91;
        state.slice91 = state.slice91 & ~state.slice45;
        state.slice152 = state.slice53 & state.slice78;
        state.slice152 = state.slice27 ^ state.slice152;
        state.slice152 = state.slice3 & state.slice152;
        state.slice152 = state.slice106 ^ state.slice152;
        state.slice91 = state.slice152 ^ state.slice91;
        state.slice16 = state.slice91 ^ state.slice16;
        // After this and the next line, a bit of slice78 is 1 only where slice3 is 1 and both
        // slice78 and slice53 are 0.
        state.slice78 = state.slice78 | state.slice53;
        state.slice78 = state.slice3 & ~state.slice78;
        state.slice91 = state.slice61 | state.slice126;
        state.slice91 = state.slice91 & ~state.slice31;
        state.slice91 = state.slice118 ^ state.slice91;
        state.slice91 = state.slice91 & ~state.slice9;
        state.slice118 = state.slice61 | state.slice64;
        state.slice118 = state.slice29 ^ state.slice118;
        state.slice35 = state.slice118 ^ state.slice35;
        state.slice69 = state.slice35 ^ state.slice69;
        // slice93 takes in slice118 with its carried value. It is then gated by slice3 and XORed
        // with slice92, and it is next read against slice76 much further down.
        state.slice93 = state.slice118 ^ state.slice93;
        state.slice93 = state.slice3 & ~state.slice93;
        state.slice93 = state.slice92 ^ state.slice93;
        state.slice92 = state.slice61 | state.slice126;
        state.slice92 = state.slice126 ^ state.slice92;
        state.slice147 = state.slice92 ^ state.slice147;
        state.slice147 = state.slice147 | state.slice9;
        state.slice92 = state.slice61 | state.slice29;
        state.slice92 = state.slice53 & ~state.slice92;
        state.slice92 = state.slice10 ^ state.slice92;
        state.slice92 = state.slice3 & ~state.slice92;
        state.slice92 = state.slice37 ^ state.slice92;
        state.slice92 = state.slice92 | state.slice45;
        state.slice92 = state.slice104 ^ state.slice92;
        // slice92, finished through slice45 and slice104, is folded into the carried slice21. The
        // new slice21 is paired with slice7 from the second stretch, giving slice7 & ~slice21 and
        // slice21 ^ slice7.
        state.slice21 = state.slice92 ^ state.slice21;
        state.slice92 = state.slice7 & ~state.slice21;
        state.slice104 = state.slice21 ^ state.slice7;
        state.slice10 = state.slice53 & ~state.slice61;
        state.slice10 = state.slice52 ^ state.slice10;
        state.slice78 = state.slice10 ^ state.slice78;
        state.slice78 = state.slice45 | state.slice78;
        state.slice78 = state.slice69 ^ state.slice78;
        // slice78 is folded into slice15, which then combines with slice34 and slice50 in many
        // two- and three-input products. Several products appear two or three times because each
        // copy is later XORed with a different partner.
        state.slice15 = state.slice78 ^ state.slice15;
        state.slice78 = state.slice15 & ~state.slice50;
        state.slice69 = state.slice15 & ~state.slice34;
        state.slice10 = state.slice69 & ~state.slice50;
        state.slice52 = state.slice69 & ~state.slice50;
        state.slice118 = state.slice69 & ~state.slice50;
        // (slice50 | slice15) ^ slice15 equals slice50 & ~slice15. With slice50 = 1 and slice15 =
        // 0 the bit is 1, and it is 0 wherever slice15 is 1.
        state.slice35 = state.slice50 | state.slice15;
        state.slice35 = state.slice15 ^ state.slice35;
        state.slice152 = state.slice34 ^ state.slice15;
        state.slice106 = state.slice152 & ~state.slice50;
        state.slice78 = state.slice152 ^ state.slice78;
        state.slice27 = state.slice152 & ~state.slice50;
        state.slice152 = state.slice50 | state.slice152;
        state.slice152 = state.slice34 ^ state.slice152;
        state.slice59 = state.slice15 ^ state.slice59;
        state.slice73 = state.slice50 | state.slice15;
        state.slice73 = state.slice69 ^ state.slice73;
        state.slice80 = state.slice15 ^ state.slice50;
        state.slice79 = state.slice15 & ~state.slice50;
        state.slice116 = state.slice15 & ~state.slice50;
        // slice142 = slice34 | slice15 is read by the next several updates. For example, slice142
        // & ~slice15 reduces to slice34 & ~slice15 before it is folded into slice141.
        state.slice142 = state.slice34 | state.slice15;
        state.slice137 = state.slice142 ^ state.slice137;
        state.slice110 = state.slice50 | state.slice142;
        state.slice110 = state.slice69 ^ state.slice110;
        state.slice118 = state.slice142 ^ state.slice118;
        state.slice116 = state.slice142 ^ state.slice116;
        state.slice69 = state.slice142 & ~state.slice15;
        state.slice141 = state.slice69 ^ state.slice141;
        state.slice69 = state.slice50 | state.slice142;
        state.slice144 = state.slice50 | state.slice15;
        // slice165 is first slice34 & ~slice15 and is later reassigned to slice34 & slice15. The
        // uses in between see the first value; slice106, slice138, slice52 and slice151 see the
        // second, so the reassignment cannot move. Its last value, slice15 & ~(slice34 & slice15),
        // reduces to slice15 & ~slice34.
        state.slice165 = state.slice34 & ~state.slice15;
        state.slice166 = state.slice165 & ~state.slice50;
        state.slice166 = state.slice34 ^ state.slice166;
        state.slice79 = state.slice165 ^ state.slice79;
        state.slice2 = state.slice165 & ~state.slice50;
        state.slice2 = state.slice142 ^ state.slice2;
        state.slice27 = state.slice165 ^ state.slice27;
        state.slice165 = state.slice34 & state.slice15;
        state.slice106 = state.slice165 ^ state.slice106;
        state.slice138 = state.slice165 ^ state.slice138;
        state.slice52 = state.slice165 ^ state.slice52;
        state.slice151 = state.slice50 | state.slice165;
        state.slice151 = state.slice34 ^ state.slice151;
        state.slice165 = state.slice15 & ~state.slice165;
        // This reads slice126 while it still holds its value from entry. slice126 turns into
        // scratch only a few dozen lines later, and even that first assignment reads the carried
        // value.
        state.slice133 = state.slice126 & ~state.slice61;
        state.slice133 = state.slice39 ^ state.slice133;
        state.slice111 = state.slice133 ^ state.slice111;
        state.slice111 = state.slice111 & ~state.slice31;
        state.slice111 = state.slice57 ^ state.slice111;
        state.slice111 = state.slice9 | state.slice111;
        state.slice65 = state.slice133 ^ state.slice65;
        state.slice163 = state.slice65 ^ state.slice163;
        state.slice147 = state.slice163 ^ state.slice147;
        // slice147 collects the slice163 chain and is folded into the carried slice122. The new
        // slice122 then serves as an AND-NOT mask on slice15 and slice56 for later use.
        state.slice122 = state.slice147 ^ state.slice122;
        state.slice147 = state.slice15 & ~state.slice122;
        state.slice163 = state.slice56 & ~state.slice122;
        // slice6 reads its carried value here and turns into a scratch chain. Through slice159
        // that chain ends with slice12 being XORed in.
        state.slice6 = state.slice6 & ~state.slice61;
        state.slice6 = state.slice64 ^ state.slice6;
        state.slice159 = state.slice6 ^ state.slice159;
        state.slice159 = state.slice3 & state.slice159;
        state.slice159 = state.slice49 ^ state.slice159;
        state.slice159 = state.slice45 | state.slice159;
        state.slice159 = state.slice93 ^ state.slice159;
        // slice12 still holds its value from entry here. This XOR finishes slice159, which feeds
        // three products with slice76 and slice86 that the slice20 stretch consumes.
        state.slice159 = state.slice159 ^ state.slice12;
        state.slice93 = state.slice76 | state.slice159;
        state.slice49 = state.slice159 & ~state.slice76;
        state.slice6 = state.slice86 | state.slice159;
        // Over these three lines slice126 becomes slice61 ^ (slice126 & ~slice61 & ~slice23).
        // Where slice61 is 1 the masked part is 0, so the result is 1; elsewhere it keeps slice126
        // & ~slice23.
        state.slice126 = state.slice126 & ~state.slice61;
        state.slice126 = state.slice126 & ~state.slice23;
        state.slice126 = state.slice61 ^ state.slice126;
        state.slice126 = state.slice31 | state.slice126;
        state.slice126 = state.slice103 ^ state.slice126;
        state.slice91 = state.slice126 ^ state.slice91;
        // The slice91 chain is folded into the carried slice32. The slice20 stretch below reads
        // slice32 as an OR or AND-NOT operand.
        state.slice32 = state.slice91 ^ state.slice32;
        state.slice91 = state.slice39 & ~state.slice61;
        state.slice91 = state.slice3 ^ state.slice91;
        state.slice91 = state.slice91 & ~state.slice23;
        state.slice91 = state.slice48 ^ state.slice91;
        state.slice143 = state.slice91 ^ state.slice143;
        state.slice111 = state.slice143 ^ state.slice111;
        // slice111 is folded into slice54, and slice54 | slice164 is kept in slice111 right after.
        state.slice54 = state.slice111 ^ state.slice54;
        state.slice111 = state.slice54 | state.slice164;
        // A fourth stretch builds slice155 from its carried value, slice25, slice22, slice62 and
        // slice66, and folds it into slice5. slice25 and slice62 are still their values from entry
        // here.
        state.slice155 = state.slice155 & ~state.slice25;
        state.slice155 = state.slice22 ^ state.slice155;
        state.slice155 = state.slice62 & state.slice155;
        state.slice155 = state.slice66 ^ state.slice155;
        state.slice5 = state.slice155 ^ state.slice5;
        // slice5 together with slice134 drives the products below. slice5 & ~slice134 is formed
        // four times because each copy meets a different partner: slice89, slice115, slice81 and
        // slice157.
        state.slice155 = state.slice148 ^ state.slice5;
        state.slice66 = state.slice5 & ~state.slice134;
        // slice66 is split by slice89: slice89 & slice66 goes to slice22 and slice89 & ~slice66
        // stays in slice66, so the two never share a set bit.
        state.slice22 = state.slice89 & state.slice66;
        state.slice66 = state.slice89 & ~state.slice66;
        state.slice66 = state.slice157 ^ state.slice66;
        state.slice66 = state.slice112 & state.slice66;
        state.slice143 = state.slice5 & ~state.slice115;
        state.slice143 = state.slice134 ^ state.slice143;
        state.slice143 = state.slice89 & state.slice143;
        state.slice91 = state.slice5 & ~state.slice134;
        state.slice91 = state.slice115 ^ state.slice91;
        state.slice48 = state.slice89 & state.slice91;
        state.slice48 = state.slice155 ^ state.slice48;
        state.slice66 = state.slice48 ^ state.slice66;
        state.slice48 = state.slice89 | state.slice91;
        state.slice48 = state.slice112 & state.slice48;
        state.slice155 = state.slice5 & state.slice134;
        state.slice155 = state.slice81 ^ state.slice155;
        // slice89 & slice155 is stored in both slice126 and slice155. The copies diverge later,
        // when slice155 is XORed with slice64 and slice126 with slice148.
        state.slice126 = state.slice89 & state.slice155;
        state.slice155 = state.slice89 & state.slice155;
        state.slice103 = state.slice5 & state.slice134;
        state.slice103 = state.slice115 ^ state.slice103;
        state.slice103 = state.slice89 & ~state.slice103;
        state.slice64 = state.slice5 & ~state.slice134;
        state.slice64 = state.slice81 ^ state.slice64;
        state.slice155 = state.slice64 ^ state.slice155;
        state.slice155 = state.slice112 & ~state.slice155;
        state.slice64 = state.slice5 & ~state.slice134;
        state.slice64 = state.slice157 ^ state.slice64;
        state.slice64 = state.slice89 & state.slice64;
        state.slice64 = state.slice112 & ~state.slice64;
        state.slice81 = state.slice157 ^ state.slice5;
        state.slice143 = state.slice81 ^ state.slice143;
        state.slice81 = state.slice81 & ~state.slice89;
        // slice88 reads its carried value before it becomes scratch. It is reassigned to slice5 &
        // ~slice70 a few lines down, after its first value has been folded into slice81.
        state.slice88 = state.slice5 & ~state.slice88;
        state.slice88 = state.slice157 ^ state.slice88;
        state.slice81 = state.slice88 ^ state.slice81;
        state.slice81 = state.slice112 & state.slice81;
        state.slice81 = state.slice143 ^ state.slice81;
        state.slice81 = state.slice63 | state.slice81;
        state.slice143 = state.slice134 ^ state.slice5;
        state.slice143 = state.slice89 & state.slice143;
        state.slice143 = state.slice88 ^ state.slice143;
        state.slice88 = state.slice5 & ~state.slice70;
        state.slice22 = state.slice88 ^ state.slice22;
        state.slice155 = state.slice22 ^ state.slice155;
        state.slice155 = state.slice155 & state.slice63;
        // slice148 reads its own carried value and the carried slice70. The result is folded into
        // the carried slice139, and later, through slice126, into slice30.
        state.slice148 = state.slice5 & ~state.slice148;
        state.slice148 = state.slice70 ^ state.slice148;
        state.slice139 = state.slice148 ^ state.slice139;
        state.slice139 = state.slice112 & ~state.slice139;
        state.slice139 = state.slice63 & ~state.slice139;
        state.slice139 = state.slice66 ^ state.slice139;
        // slice139, gated by slice112 and slice63, is folded into the carried slice40. The slice20
        // stretch reads slice40 as an AND mask.
        state.slice40 = state.slice139 ^ state.slice40;
        state.slice126 = state.slice148 ^ state.slice126;
        state.slice126 = state.slice112 & state.slice126;
        state.slice126 = state.slice143 ^ state.slice126;
        state.slice126 = state.slice126 & state.slice63;
        // slice134 ^ (slice5 & slice134) leaves slice134 & ~slice5. For slice134 = 1 and slice5 =
        // 1 the bit is 0.
        state.slice143 = state.slice5 & state.slice134;
        state.slice143 = state.slice134 ^ state.slice143;
        state.slice143 = state.slice89 & ~state.slice143;
        state.slice143 = state.slice91 ^ state.slice143;
        state.slice64 = state.slice143 ^ state.slice64;
        state.slice126 = state.slice64 ^ state.slice126;
        // slice126 is complete and is folded into the carried slice30. slice30 is then crossed
        // with slice7, slice21 and slice164 in many two-input products.
        state.slice30 = state.slice126 ^ state.slice30;
        // slice30 & ~(slice30 & ~slice21) on the next line reduces to slice30 & slice21, so
        // slice143 holds the common bits before slice7 is XORed in.
        state.slice126 = state.slice30 & ~state.slice21;
        state.slice143 = state.slice30 & ~state.slice126;
        state.slice143 = state.slice143 ^ state.slice7;
        state.slice91 = state.slice164 | state.slice30;
        state.slice148 = state.slice54 | state.slice91;
        state.slice139 = state.slice30 & ~state.slice164;
        state.slice66 = state.slice30 & ~state.slice139;
        state.slice70 = state.slice7 & ~state.slice30;
        state.slice22 = state.slice30 & state.slice21;
        state.slice70 = state.slice22 ^ state.slice70;
        state.slice88 = state.slice7 & state.slice22;
        state.slice157 = state.slice164 ^ state.slice30;
        state.slice65 = state.slice7 & state.slice30;
        state.slice65 = state.slice126 ^ state.slice65;
        state.slice133 = state.slice7 & state.slice30;
        state.slice133 = state.slice22 ^ state.slice133;
        // slice22 is reused as slice21 & ~slice30. ORing slice30 back in on the next line gives
        // slice21 | slice30.
        state.slice22 = state.slice21 & ~state.slice30;
        state.slice57 = state.slice22 | state.slice30;
        state.slice57 = state.slice57 ^ state.slice7;
        state.slice88 = state.slice22 ^ state.slice88;
        state.slice90 = state.slice7 & state.slice30;
        state.slice90 = state.slice22 ^ state.slice90;
        state.slice22 = state.slice7 & ~state.slice30;
        state.slice22 = state.slice126 ^ state.slice22;
        state.slice68 = state.slice7 & ~state.slice30;
        state.slice43 = state.slice164 & ~state.slice30;
        state.slice125 = state.slice30 | state.slice43;
        // slice96 = slice21 ^ slice30 feeds two pairs. slice96 ^ (slice7 & ~slice96) gives slice96
        // | slice7, and slice96 ^ (slice7 & slice96) gives slice96 & ~slice7. With slice96 = 0 and
        // slice7 = 1 the first is 1 and the second is 0.
        state.slice96 = state.slice21 ^ state.slice30;
        state.slice150 = state.slice7 & ~state.slice96;
        state.slice150 = state.slice96 ^ state.slice150;
        state.slice87 = state.slice7 & state.slice96;
        state.slice87 = state.slice96 ^ state.slice87;
        state.slice68 = state.slice96 ^ state.slice68;
        state.slice146 = state.slice7 & state.slice96;
        state.slice146 = state.slice30 ^ state.slice146;
        state.slice113 = state.slice7 & state.slice30;
        state.slice113 = state.slice21 ^ state.slice113;
        state.slice127 = state.slice164 & state.slice30;
        // slice81, combined with slice64, is folded into the carried slice26. The slice135
        // products further down read slice26.
        state.slice81 = state.slice64 ^ state.slice81;
        state.slice26 = state.slice81 ^ state.slice26;
        state.slice85 = state.slice5 & state.slice85;
        state.slice85 = state.slice134 ^ state.slice85;
        state.slice103 = state.slice85 ^ state.slice103;
        state.slice48 = state.slice103 ^ state.slice48;
        state.slice155 = state.slice48 ^ state.slice155;
        // The slice48 and slice155 chain is folded into the carried slice18. slice18 & ~slice147
        // then reuses slice147 from the slice122 mask above.
        state.slice18 = state.slice155 ^ state.slice18;
        state.slice147 = state.slice18 & ~state.slice147;
        // A fifth stretch opens on slice12. This is the last read of its value from entry.
        // slice25, slice67 and slice11 are also still unchanged here.
        state.slice12 = state.slice12 & state.slice25;
        state.slice12 = state.slice67 ^ state.slice12;
        state.slice12 = state.slice11 | state.slice12;
        state.slice102 = state.slice12 ^ state.slice102;
        state.slice102 = state.slice102 & ~state.slice62;
        state.slice102 = state.slice128 ^ state.slice102;
        // slice102 is folded into the carried slice154. Every later read of slice154 sees this
        // value until slice154 is folded a second time near the end.
        state.slice154 = state.slice102 ^ state.slice154;
        state.slice102 = state.slice154 & ~state.slice161;
        // slice0 | slice102 is stored in both slice128 and slice102. The copies diverge later,
        // when slice102 absorbs slice58 and slice128 absorbs slice103.
        state.slice128 = state.slice0 | state.slice102;
        state.slice102 = state.slice0 | state.slice102;
        state.slice94 = state.slice154 & state.slice94;
        state.slice94 = state.slice167 ^ state.slice94;
        state.slice94 = state.slice75 & ~state.slice94;
        state.slice160 = state.slice154 & ~state.slice160;
        state.slice160 = state.slice169 ^ state.slice160;
        state.slice169 = state.slice154 & ~state.slice161;
        // slice161 ^ (slice154 & ~slice161) equals slice161 | slice154, which slice0 then masks.
        // For slice161 = 0 and slice154 = 1 the bit is 1 before the mask.
        state.slice169 = state.slice161 ^ state.slice169;
        state.slice169 = state.slice0 & state.slice169;
        state.slice100 = state.slice154 & ~state.slice100;
        state.slice100 = state.slice114 ^ state.slice100;
        state.slice100 = state.slice75 & ~state.slice100;
        state.slice153 = state.slice153 & ~state.slice154;
        state.slice114 = state.slice154 & ~state.slice0;
        state.slice167 = state.slice154 & state.slice161;
        state.slice12 = state.slice154 & ~state.slice77;
        state.slice12 = state.slice101 ^ state.slice12;
        // slice11 is overwritten here for the first time. From here on it holds products of
        // slice154 and the carried slice156.
        state.slice11 = state.slice154 & state.slice156;
        state.slice11 = state.slice145 ^ state.slice11;
        state.slice11 = state.slice75 & ~state.slice11;
        state.slice28 = state.slice154 & ~state.slice28;
        state.slice28 = state.slice72 ^ state.slice28;
        state.slice28 = state.slice75 & ~state.slice28;
        state.slice28 = state.slice160 ^ state.slice28;
        // slice161 ^ (slice154 & slice161) leaves slice161 & ~slice154, and the next line also
        // clears the bits of slice0.
        state.slice160 = state.slice154 & state.slice161;
        state.slice160 = state.slice161 ^ state.slice160;
        state.slice160 = state.slice160 & ~state.slice0;
        state.slice72 = state.slice58 | state.slice154;
        state.slice72 = state.slice101 ^ state.slice72;
        state.slice11 = state.slice72 ^ state.slice11;
        state.slice72 = state.slice154 & state.slice101;
        state.slice72 = state.slice162 ^ state.slice72;
        state.slice72 = state.slice75 & state.slice72;
        state.slice72 = state.slice123 ^ state.slice72;
        // slice121 gates the slice72 chain, slice28 is XORed in, and the result is folded into the
        // carried slice46.
        state.slice72 = state.slice121 & ~state.slice72;
        state.slice72 = state.slice28 ^ state.slice72;
        state.slice46 = state.slice72 ^ state.slice46;
        state.slice99 = state.slice154 & ~state.slice99;
        state.slice99 = state.slice58 ^ state.slice99;
        state.slice99 = state.slice75 & state.slice99;
        state.slice99 = state.slice12 ^ state.slice99;
        state.slice130 = state.slice154 & ~state.slice130;
        state.slice130 = state.slice162 ^ state.slice130;
        state.slice94 = state.slice130 ^ state.slice94;
        state.slice156 = state.slice154 & state.slice156;
        state.slice156 = state.slice158 ^ state.slice156;
        state.slice156 = state.slice121 & ~state.slice156;
        state.slice156 = state.slice94 ^ state.slice156;
        // slice156, gated by slice121, is folded into the carried slice19. slice19 is then crossed
        // with slice15, slice122 and slice18.
        state.slice19 = state.slice156 ^ state.slice19;
        state.slice156 = state.slice19 | state.slice15;
        state.slice94 = state.slice19 & ~state.slice122;
        state.slice158 = state.slice19 ^ state.slice15;
        state.slice130 = state.slice158 & ~state.slice122;
        state.slice130 = state.slice19 ^ state.slice130;
        state.slice130 = state.slice18 & ~state.slice130;
        state.slice162 = state.slice158 & ~state.slice122;
        state.slice162 = state.slice156 ^ state.slice162;
        state.slice162 = state.slice18 & ~state.slice162;
        state.slice156 = state.slice158 & ~state.slice122;
        state.slice156 = state.slice15 ^ state.slice156;
        state.slice147 = state.slice156 ^ state.slice147;
        state.slice94 = state.slice158 ^ state.slice94;
        state.slice94 = state.slice18 & state.slice94;
        // (slice122 | slice158) ^ slice158 leaves slice122 & ~slice158. The same OR is built twice
        // because the first copy is XORed with slice19 instead.
        state.slice156 = state.slice122 | state.slice158;
        state.slice156 = state.slice19 ^ state.slice156;
        state.slice162 = state.slice156 ^ state.slice162;
        state.slice156 = state.slice122 | state.slice158;
        state.slice156 = state.slice158 ^ state.slice156;
        // The same slice156 is split by slice18 into slice156 & slice18 and slice156 & ~slice18,
        // so slice158 must be written before slice156 is narrowed.
        state.slice158 = state.slice156 & state.slice18;
        state.slice156 = state.slice156 & ~state.slice18;
        state.slice12 = state.slice15 & ~state.slice19;
        state.slice58 = state.slice122 | state.slice12;
        state.slice72 = state.slice18 & ~state.slice12;
        state.slice158 = state.slice12 ^ state.slice158;
        state.slice158 = state.slice36 | state.slice158;
        state.slice28 = state.slice12 & ~state.slice122;
        state.slice123 = state.slice122 | state.slice19;
        state.slice145 = state.slice15 & state.slice19;
        state.slice123 = state.slice145 ^ state.slice123;
        state.slice94 = state.slice123 ^ state.slice94;
        state.slice158 = state.slice94 ^ state.slice158;
        state.slice94 = state.slice19 & ~state.slice15;
        state.slice123 = state.slice94 & ~state.slice122;
        state.slice123 = state.slice12 ^ state.slice123;
        state.slice72 = state.slice123 ^ state.slice72;
        state.slice72 = state.slice36 | state.slice72;
        state.slice72 = state.slice162 ^ state.slice72;
        // slice124 & ~slice72 and slice72 & ~slice124 never share a set bit. The new slice72 must
        // be formed after slice162 reads the old one.
        state.slice162 = state.slice124 & ~state.slice72;
        state.slice72 = state.slice72 & ~state.slice124;
        state.slice123 = state.slice18 & ~state.slice94;
        state.slice123 = state.slice28 ^ state.slice123;
        state.slice123 = state.slice123 & ~state.slice36;
        state.slice58 = state.slice94 ^ state.slice58;
        state.slice130 = state.slice58 ^ state.slice130;
        state.slice123 = state.slice130 ^ state.slice123;
        state.slice130 = state.slice124 | state.slice123;
        state.slice130 = state.slice158 ^ state.slice130;
        // slice130 is folded into the carried slice14. slice123 is then finished with slice75 and
        // is read throughout the slice67 products.
        state.slice14 = state.slice130 ^ state.slice14;
        state.slice123 = state.slice123 & state.slice124;
        state.slice123 = state.slice158 ^ state.slice123;
        state.slice123 = state.slice123 ^ state.slice75;
        state.slice156 = state.slice94 ^ state.slice156;
        state.slice156 = state.slice36 | state.slice156;
        state.slice156 = state.slice147 ^ state.slice156;
        state.slice72 = state.slice156 ^ state.slice72;
        state.slice53 = state.slice72 ^ state.slice53;
        state.slice162 = state.slice156 ^ state.slice162;
        // slice63 is folded here. The reads of slice63 above this line used its value from entry,
        // and the slice39 combinations further down use this new value, so the fold has to stay
        // between them.
        state.slice63 = state.slice162 ^ state.slice63;
        state.slice101 = state.slice154 & ~state.slice101;
        state.slice101 = state.slice82 ^ state.slice101;
        state.slice100 = state.slice101 ^ state.slice100;
        state.slice100 = state.slice121 & ~state.slice100;
        state.slice100 = state.slice99 ^ state.slice100;
        // slice100 is folded into the carried slice132. slice132 is then combined with slice92,
        // slice122, slice56 and slice36.
        state.slice132 = state.slice100 ^ state.slice132;
        state.slice100 = state.slice132 | state.slice92;
        state.slice99 = state.slice132 & ~state.slice122;
        state.slice101 = state.slice132 & ~state.slice122;
        state.slice82 = state.slice101 & state.slice56;
        state.slice101 = state.slice101 & state.slice56;
        state.slice162 = state.slice56 | state.slice132;
        state.slice162 = state.slice162 & ~state.slice36;
        state.slice156 = state.slice122 | state.slice132;
        state.slice72 = state.slice56 & ~state.slice156;
        state.slice156 = state.slice56 & state.slice156;
        // slice77 reads its carried value before it becomes scratch. After slice107, slice75,
        // slice153 and slice121 are applied, it is folded into slice135.
        state.slice77 = state.slice154 & state.slice77;
        state.slice77 = state.slice107 ^ state.slice77;
        state.slice77 = state.slice75 & ~state.slice77;
        state.slice77 = state.slice153 ^ state.slice77;
        state.slice77 = state.slice121 & ~state.slice77;
        state.slice77 = state.slice11 ^ state.slice77;
        state.slice135 = state.slice77 ^ state.slice135;
        state.slice77 = state.slice135 & ~state.slice16;
        state.slice77 = state.slice77 & ~state.slice149;
        // slice11 is reused as slice135 | slice26. (slice16 | slice11) ^ slice11 then leaves
        // slice16 & ~slice11 before slice34 masks it.
        state.slice11 = state.slice135 | state.slice26;
        state.slice153 = state.slice16 | state.slice11;
        state.slice153 = state.slice11 ^ state.slice153;
        state.slice153 = state.slice34 & state.slice153;
        state.slice107 = state.slice11 & ~state.slice16;
        state.slice107 = state.slice135 ^ state.slice107;
        state.slice147 = state.slice34 & state.slice107;
        state.slice107 = state.slice107 & ~state.slice34;
        state.slice94 = state.slice11 & ~state.slice16;
        state.slice158 = state.slice11 & ~state.slice16;
        state.slice130 = state.slice11 & ~state.slice26;
        state.slice58 = state.slice16 | state.slice130;
        state.slice58 = state.slice135 ^ state.slice58;
        state.slice130 = state.slice16 | state.slice130;
        state.slice130 = state.slice130 | state.slice34;
        state.slice28 = state.slice135 & ~state.slice26;
        state.slice12 = state.slice28 & ~state.slice16;
        state.slice12 = state.slice26 ^ state.slice12;
        state.slice28 = state.slice28 & ~state.slice16;
        state.slice145 = state.slice135 & ~state.slice16;
        state.slice67 = state.slice135 ^ state.slice26;
        state.slice155 = state.slice67 & ~state.slice16;
        state.slice48 = state.slice34 | state.slice155;
        state.slice48 = state.slice58 ^ state.slice48;
        state.slice155 = state.slice155 & ~state.slice34;
        state.slice155 = state.slice12 ^ state.slice155;
        state.slice158 = state.slice67 ^ state.slice158;
        state.slice158 = state.slice158 & ~state.slice34;
        state.slice158 = state.slice58 ^ state.slice158;
        state.slice158 = state.slice158 | state.slice105;
        state.slice107 = state.slice67 ^ state.slice107;
        state.slice28 = state.slice67 ^ state.slice28;
        state.slice12 = state.slice34 & state.slice28;
        state.slice12 = state.slice105 | state.slice12;
        state.slice12 = state.slice48 ^ state.slice12;
        state.slice28 = state.slice34 & ~state.slice28;
        state.slice28 = state.slice58 ^ state.slice28;
        state.slice158 = state.slice28 ^ state.slice158;
        // slice135 ^ (slice135 & ~slice16) reduces to slice135 & slice16. For slice135 = 1 and
        // slice16 = 0 the bit is 0.
        state.slice28 = state.slice135 & ~state.slice16;
        state.slice28 = state.slice135 ^ state.slice28;
        state.slice58 = state.slice28 & ~state.slice34;
        state.slice153 = state.slice28 ^ state.slice153;
        state.slice48 = state.slice16 | state.slice135;
        state.slice48 = state.slice11 ^ state.slice48;
        state.slice48 = state.slice48 | state.slice34;
        state.slice48 = state.slice16 ^ state.slice48;
        state.slice48 = state.slice105 | state.slice48;
        state.slice48 = state.slice107 ^ state.slice48;
        // slice107 = slice135 & slice26, so slice26 & ~slice107 on the next line equals slice26 &
        // ~slice135.
        state.slice107 = state.slice135 & state.slice26;
        state.slice11 = state.slice26 & ~state.slice107;
        state.slice11 = state.slice16 | state.slice11;
        state.slice103 = state.slice107 ^ state.slice16;
        state.slice147 = state.slice103 ^ state.slice147;
        state.slice147 = state.slice147 & ~state.slice105;
        state.slice58 = state.slice107 ^ state.slice58;
        state.slice58 = state.slice58 & ~state.slice105;
        state.slice107 = state.slice26 & ~state.slice135;
        state.slice85 = state.slice107 & ~state.slice34;
        state.slice85 = state.slice28 ^ state.slice85;
        state.slice85 = state.slice85 & ~state.slice105;
        state.slice85 = state.slice153 ^ state.slice85;
        state.slice85 = state.slice17 & ~state.slice85;
        state.slice153 = state.slice107 & ~state.slice16;
        state.slice130 = state.slice153 ^ state.slice130;
        state.slice130 = state.slice17 & state.slice130;
        state.slice130 = state.slice158 ^ state.slice130;
        // slice130, gated by slice17, is folded into the carried slice45.
        state.slice45 = state.slice130 ^ state.slice45;
        state.slice11 = state.slice107 ^ state.slice11;
        state.slice11 = state.slice34 & ~state.slice11;
        state.slice11 = state.slice67 ^ state.slice11;
        state.slice147 = state.slice11 ^ state.slice147;
        state.slice85 = state.slice147 ^ state.slice85;
        // slice85 is folded into slice39, and the new slice39 meets the new slice63. slice63 ^
        // (slice39 & ~slice63) equals slice39 | slice63.
        state.slice39 = state.slice85 ^ state.slice39;
        state.slice85 = state.slice39 & state.slice63;
        state.slice147 = state.slice39 & ~state.slice63;
        state.slice11 = state.slice39 & ~state.slice63;
        state.slice11 = state.slice63 ^ state.slice11;
        state.slice94 = state.slice107 ^ state.slice94;
        state.slice94 = state.slice94 & ~state.slice34;
        state.slice94 = state.slice103 ^ state.slice94;
        state.slice58 = state.slice94 ^ state.slice58;
        state.slice58 = state.slice17 & ~state.slice58;
        state.slice58 = state.slice48 ^ state.slice58;
        // slice58 is folded into the carried slice33, which the slice154 products near the end
        // read.
        state.slice33 = state.slice58 ^ state.slice33;
        state.slice107 = state.slice107 ^ state.slice16;
        state.slice107 = state.slice34 & ~state.slice107;
        state.slice107 = state.slice16 ^ state.slice107;
        state.slice107 = state.slice107 | state.slice105;
        state.slice107 = state.slice155 ^ state.slice107;
        state.slice107 = state.slice17 & state.slice107;
        state.slice107 = state.slice12 ^ state.slice107;
        // The slice107 chain, gated by slice17 and slice105, is folded into the carried slice134.
        state.slice134 = state.slice107 ^ state.slice134;
        // slice25 is overwritten only here, after every earlier read of its value from entry. This
        // chain, through slice109, slice131, slice62 and slice71, ends in the carried slice129.
        state.slice25 = state.slice109 & ~state.slice25;
        state.slice25 = state.slice131 ^ state.slice25;
        state.slice25 = state.slice62 & ~state.slice25;
        state.slice25 = state.slice71 ^ state.slice25;
        state.slice129 = state.slice25 ^ state.slice129;
        state.slice167 = state.slice129 ^ state.slice167;
        state.slice167 = state.slice167 | state.slice0;
        state.slice25 = state.slice154 & state.slice129;
        state.slice71 = state.slice161 & state.slice129;
        // slice62 turns into scratch from this line on. Every statement above that masks with
        // slice62 must stay above it, or it would read slice129 & ~slice71, that is slice129 &
        // ~slice161, instead of the value from entry.
        state.slice62 = state.slice129 & ~state.slice71;
        state.slice131 = state.slice154 & ~state.slice62;
        state.slice131 = state.slice62 ^ state.slice131;
        state.slice131 = state.slice131 | state.slice0;
        // slice71 ^ (slice154 & ~slice71) equals slice71 | slice154, and slice0 then clears its
        // own bits from the result.
        state.slice62 = state.slice154 & ~state.slice71;
        state.slice62 = state.slice71 ^ state.slice62;
        state.slice62 = state.slice62 & ~state.slice0;
        state.slice109 = state.slice0 & ~state.slice71;
        state.slice107 = state.slice154 & ~state.slice71;
        state.slice12 = state.slice0 & state.slice71;
        state.slice155 = state.slice154 & ~state.slice71;
        state.slice58 = state.slice154 & state.slice71;
        state.slice58 = state.slice129 ^ state.slice58;
        state.slice102 = state.slice58 ^ state.slice102;
        state.slice102 = state.slice117 & state.slice102;
        state.slice62 = state.slice58 ^ state.slice62;
        // slice48 = slice129 & ~slice161 is reused by several products with slice154 and slice117
        // below, so it must stay unchanged until slice25 is rebuilt.
        state.slice48 = state.slice129 & ~state.slice161;
        state.slice94 = state.slice154 & state.slice48;
        state.slice94 = state.slice48 ^ state.slice94;
        state.slice109 = state.slice94 ^ state.slice109;
        state.slice109 = state.slice117 & ~state.slice109;
        state.slice94 = state.slice94 & ~state.slice0;
        state.slice103 = state.slice154 & state.slice48;
        state.slice103 = state.slice161 ^ state.slice103;
        state.slice128 = state.slice103 ^ state.slice128;
        state.slice128 = state.slice117 & ~state.slice128;
        state.slice128 = state.slice94 ^ state.slice128;
        state.slice128 = state.slice75 & ~state.slice128;
        state.slice25 = state.slice48 ^ state.slice25;
        state.slice167 = state.slice25 ^ state.slice167;
        state.slice167 = state.slice117 & ~state.slice167;
        state.slice25 = state.slice154 & state.slice48;
        state.slice25 = state.slice71 ^ state.slice25;
        state.slice12 = state.slice25 ^ state.slice12;
        state.slice12 = state.slice117 & ~state.slice12;
        state.slice12 = state.slice62 ^ state.slice12;
        state.slice62 = state.slice0 & ~state.slice25;
        state.slice62 = state.slice58 ^ state.slice62;
        state.slice167 = state.slice62 ^ state.slice167;
        state.slice167 = state.slice75 & state.slice167;
        state.slice62 = state.slice129 & ~state.slice0;
        state.slice58 = state.slice161 ^ state.slice129;
        state.slice71 = state.slice154 & ~state.slice58;
        state.slice94 = state.slice58 ^ state.slice154;
        state.slice131 = state.slice94 ^ state.slice131;
        state.slice94 = state.slice154 & ~state.slice58;
        state.slice94 = state.slice48 ^ state.slice94;
        state.slice94 = state.slice94 ^ state.slice0;
        state.slice107 = state.slice58 ^ state.slice107;
        state.slice160 = state.slice107 ^ state.slice160;
        state.slice102 = state.slice160 ^ state.slice102;
        state.slice102 = state.slice75 & ~state.slice102;
        state.slice160 = state.slice0 & ~state.slice129;
        state.slice160 = state.slice25 ^ state.slice160;
        state.slice160 = state.slice117 & state.slice160;
        state.slice25 = state.slice129 | state.slice161;
        state.slice155 = state.slice25 ^ state.slice155;
        state.slice62 = state.slice155 ^ state.slice62;
        state.slice160 = state.slice62 ^ state.slice160;
        state.slice167 = state.slice160 ^ state.slice167;
        // slice167 collects the products gated by slice75 and slice117 and is folded into the
        // carried slice20. slice20 then drives the rest of the method together with slice16,
        // slice86, slice135, slice149 and slice159.
        state.slice20 = state.slice167 ^ state.slice20;
        // slice20 ^ (slice20 & ~slice86) equals slice20 & slice86. For slice20 = 1 and slice86 = 0
        // the bit is 0. slice76 is then ORed in.
        state.slice167 = state.slice20 & ~state.slice86;
        state.slice167 = state.slice20 ^ state.slice167;
        state.slice167 = state.slice76 | state.slice167;
        state.slice160 = state.slice20 ^ state.slice16;
        state.slice62 = state.slice135 & state.slice160;
        state.slice62 = state.slice16 ^ state.slice62;
        state.slice155 = state.slice160 ^ state.slice135;
        state.slice107 = state.slice149 | state.slice160;
        state.slice58 = state.slice135 & state.slice160;
        state.slice48 = state.slice135 & state.slice20;
        // This leaves slice135 & ~(slice16 | slice20), with slice149 cleared afterwards. A bit
        // survives only where slice135 is 1 and slice16, slice20 and slice149 are all 0.
        state.slice103 = state.slice16 | state.slice20;
        state.slice103 = state.slice135 & ~state.slice103;
        state.slice103 = state.slice103 & ~state.slice149;
        state.slice67 = state.slice20 & state.slice16;
        state.slice130 = state.slice135 & state.slice67;
        state.slice130 = state.slice67 ^ state.slice130;
        state.slice107 = state.slice130 ^ state.slice107;
        state.slice107 = state.slice40 & ~state.slice107;
        state.slice107 = state.slice32 | state.slice107;
        state.slice130 = state.slice130 & ~state.slice149;
        state.slice158 = state.slice149 | state.slice67;
        state.slice158 = state.slice155 ^ state.slice158;
        state.slice67 = state.slice67 & ~state.slice149;
        state.slice67 = state.slice62 ^ state.slice67;
        state.slice67 = state.slice40 & ~state.slice67;
        state.slice155 = state.slice20 & ~state.slice159;
        state.slice153 = state.slice155 ^ state.slice86;
        state.slice153 = state.slice153 & ~state.slice76;
        state.slice28 = state.slice86 | state.slice155;
        state.slice28 = state.slice155 ^ state.slice28;
        state.slice153 = state.slice28 ^ state.slice153;
        state.slice28 = state.slice155 & ~state.slice86;
        state.slice81 = state.slice159 | state.slice155;
        state.slice64 = state.slice81 & ~state.slice86;
        state.slice1 = state.slice81 ^ state.slice86;
        state.slice119 = state.slice76 | state.slice1;
        state.slice119 = state.slice64 ^ state.slice119;
        state.slice119 = state.slice119 & ~state.slice32;
        state.slice81 = state.slice81 & ~state.slice86;
        state.slice140 = state.slice20 & ~state.slice86;
        state.slice95 = state.slice86 | state.slice20;
        state.slice97 = state.slice20 & ~state.slice86;
        state.slice74 = state.slice16 & ~state.slice20;
        state.slice103 = state.slice74 ^ state.slice103;
        state.slice67 = state.slice103 ^ state.slice67;
        state.slice67 = state.slice67 & ~state.slice32;
        state.slice103 = state.slice135 & state.slice74;
        state.slice103 = state.slice103 & ~state.slice149;
        state.slice120 = state.slice149 & state.slice74;
        state.slice74 = state.slice16 & ~state.slice74;
        state.slice58 = state.slice74 ^ state.slice58;
        state.slice24 = state.slice135 & ~state.slice74;
        state.slice24 = state.slice160 ^ state.slice24;
        state.slice24 = state.slice149 | state.slice24;
        state.slice48 = state.slice74 ^ state.slice48;
        state.slice74 = state.slice135 & ~state.slice20;
        state.slice130 = state.slice74 ^ state.slice130;
        state.slice130 = state.slice40 & ~state.slice130;
        state.slice130 = state.slice158 ^ state.slice130;
        state.slice67 = state.slice130 ^ state.slice67;
        // slice67 takes in slice0 and is then crossed with the final slice123. slice123 ^ (slice67
        // & slice123) gives slice123 & ~slice67, and slice123 ^ (slice67 & ~slice123) gives
        // slice123 | slice67.
        state.slice67 = state.slice67 ^ state.slice0;
        state.slice130 = state.slice67 & ~state.slice123;
        state.slice158 = state.slice67 & state.slice123;
        state.slice158 = state.slice123 ^ state.slice158;
        state.slice74 = state.slice67 & state.slice123;
        state.slice136 = state.slice67 & ~state.slice123;
        state.slice136 = state.slice123 ^ state.slice136;
        state.slice171 = state.slice67 & state.slice123;
        // slice83 = slice20 ^ slice159 serves as the base for slice97, slice49 and the next
        // slice83. Both operands stay unchanged across these uses.
        state.slice83 = state.slice20 ^ state.slice159;
        state.slice97 = state.slice83 ^ state.slice97;
        state.slice170 = state.slice97 & ~state.slice76;
        state.slice170 = state.slice32 | state.slice170;
        state.slice83 = state.slice83 ^ state.slice86;
        state.slice49 = state.slice83 ^ state.slice49;
        state.slice83 = state.slice159 & ~state.slice20;
        state.slice168 = state.slice86 | state.slice83;
        state.slice93 = state.slice168 ^ state.slice93;
        state.slice168 = state.slice93 & ~state.slice32;
        state.slice168 = state.slice93 ^ state.slice168;
        state.slice168 = state.slice164 & ~state.slice168;
        state.slice140 = state.slice83 ^ state.slice140;
        state.slice167 = state.slice140 ^ state.slice167;
        state.slice167 = state.slice32 | state.slice167;
        state.slice167 = state.slice49 ^ state.slice167;
        state.slice168 = state.slice167 ^ state.slice168;
        // slice41 is folded a second time. Its value from the second stretch was read only by the
        // four updates right after it was made, so this fold builds on that earlier result.
        state.slice41 = state.slice168 ^ state.slice41;
        state.slice140 = state.slice76 & ~state.slice140;
        state.slice140 = state.slice32 | state.slice140;
        state.slice81 = state.slice83 ^ state.slice81;
        state.slice168 = state.slice83 ^ state.slice86;
        state.slice168 = state.slice76 & ~state.slice168;
        state.slice168 = state.slice97 ^ state.slice168;
        state.slice140 = state.slice168 ^ state.slice140;
        state.slice28 = state.slice83 ^ state.slice28;
        state.slice98 = state.slice28 ^ state.slice98;
        state.slice170 = state.slice98 ^ state.slice170;
        state.slice83 = state.slice159 & ~state.slice83;
        state.slice6 = state.slice83 ^ state.slice6;
        state.slice6 = state.slice76 & state.slice6;
        state.slice6 = state.slice64 ^ state.slice6;
        state.slice119 = state.slice6 ^ state.slice119;
        state.slice119 = state.slice119 & ~state.slice164;
        state.slice119 = state.slice140 ^ state.slice119;
        // slice154 is folded a second time. Reads between its first fold and this line used the
        // earlier value, and the products below with slice123, slice67 and slice33 use this one.
        state.slice154 = state.slice119 ^ state.slice154;
        state.slice119 = state.slice123 & ~state.slice154;
        state.slice74 = state.slice119 ^ state.slice74;
        state.slice119 = state.slice154 ^ state.slice123;
        state.slice6 = state.slice67 & state.slice119;
        state.slice6 = state.slice154 ^ state.slice6;
        state.slice64 = state.slice67 & state.slice119;
        state.slice64 = state.slice123 ^ state.slice64;
        state.slice98 = state.slice67 & state.slice119;
        state.slice28 = state.slice33 & ~state.slice154;
        // slice123 & ~(slice154 & slice123) on the next lines reduces to slice123 & ~slice154, so
        // slice167 becomes slice67 & ~(slice123 & ~slice154) before slice176 is XORed in.
        state.slice168 = state.slice154 & state.slice123;
        state.slice97 = state.slice67 & ~state.slice168;
        state.slice167 = state.slice123 & ~state.slice168;
        state.slice167 = state.slice67 & ~state.slice167;
        state.slice49 = state.slice33 & state.slice154;
        state.slice93 = state.slice154 | state.slice123;
        state.slice60 = state.slice67 & state.slice93;
        state.slice60 = state.slice119 ^ state.slice60;
        state.slice171 = state.slice93 ^ state.slice171;
        state.slice8 = state.slice67 & ~state.slice93;
        state.slice172 = state.slice67 & state.slice93;
        state.slice172 = state.slice123 ^ state.slice172;
        state.slice173 = state.slice93 ^ state.slice67;
        state.slice97 = state.slice93 ^ state.slice97;
        state.slice174 = state.slice93 & ~state.slice123;
        state.slice174 = state.slice67 & ~state.slice174;
        state.slice175 = state.slice67 & ~state.slice93;
        state.slice175 = state.slice154 ^ state.slice175;
        state.slice176 = state.slice154 & ~state.slice123;
        state.slice98 = state.slice176 ^ state.slice98;
        state.slice177 = state.slice67 & state.slice176;
        state.slice167 = state.slice176 ^ state.slice167;
        state.slice176 = state.slice67 & state.slice176;
        state.slice176 = state.slice93 ^ state.slice176;
        state.slice95 = state.slice83 ^ state.slice95;
        state.slice83 = state.slice95 & ~state.slice76;
        state.slice83 = state.slice81 ^ state.slice83;
        state.slice83 = state.slice32 | state.slice83;
        state.slice95 = state.slice95 & ~state.slice76;
        state.slice95 = state.slice86 ^ state.slice95;
        state.slice95 = state.slice32 | state.slice95;
        state.slice95 = state.slice153 ^ state.slice95;
        state.slice95 = state.slice164 & state.slice95;
        state.slice95 = state.slice170 ^ state.slice95;
        // slice95 collects the slice153, slice164 and slice170 terms and is folded into slice84,
        // which was last changed in the opening lines.
        state.slice84 = state.slice95 ^ state.slice84;
        state.slice95 = state.slice20 & ~state.slice16;
        // slice95 ^ (slice135 & slice95) equals slice95 & ~slice135. Here slice95 is slice20 &
        // ~slice16, so this product is 1 only where slice20 is 1 and slice16 and slice135 are 0.
        state.slice170 = state.slice135 & state.slice95;
        state.slice170 = state.slice95 ^ state.slice170;
        state.slice153 = state.slice40 & ~state.slice170;
        state.slice81 = state.slice149 | state.slice95;
        state.slice81 = state.slice48 ^ state.slice81;
        state.slice81 = state.slice40 & state.slice81;
        state.slice81 = state.slice170 ^ state.slice81;
        state.slice81 = state.slice32 | state.slice81;
        state.slice170 = state.slice135 & ~state.slice95;
        state.slice48 = state.slice16 | state.slice95;
        state.slice178 = state.slice48 ^ state.slice135;
        state.slice103 = state.slice178 ^ state.slice103;
        state.slice103 = state.slice40 & state.slice103;
        state.slice170 = state.slice48 ^ state.slice170;
        state.slice170 = state.slice170 & ~state.slice149;
        state.slice170 = state.slice58 ^ state.slice170;
        state.slice77 = state.slice48 ^ state.slice77;
        // slice95 ^ (slice135 & ~slice95) equals slice95 | slice135, which slice149 then masks and
        // slice160 XORs.
        state.slice48 = state.slice135 & ~state.slice95;
        state.slice48 = state.slice95 ^ state.slice48;
        state.slice48 = state.slice48 & state.slice149;
        state.slice48 = state.slice160 ^ state.slice48;
        state.slice153 = state.slice48 ^ state.slice153;
        state.slice81 = state.slice153 ^ state.slice81;
        // slice81 collects the slice153 chain and is folded into the carried slice23.
        state.slice23 = state.slice81 ^ state.slice23;
        // The closing chain rebuilds slice81 from slice20 & ~slice86, slice155, slice76 and
        // slice1. slice155 is still slice20 & ~slice159 and slice1 is still the slice81 ^ slice86
        // saved earlier, so neither may be reassigned before these lines.
        state.slice81 = state.slice20 & ~state.slice86;
        state.slice81 = state.slice155 ^ state.slice81;
        state.slice81 = state.slice76 | state.slice81;
        state.slice81 = state.slice1 ^ state.slice81;
    }
}
