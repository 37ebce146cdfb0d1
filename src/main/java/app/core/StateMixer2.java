/*
 * Rewrites the numbered fields of a shared CipherState in place through one fixed, branch-free
 * sequence of AND, OR, XOR and AND-NOT steps, exposed as a BlockTransform whose transform method
 * acts on that state. Each step reads fields and overwrites one, so every read sees whatever the
 * most recent earlier step left there. Many fields act first as inputs and then as scratch, and
 * some long-lived ones gain a new term by being XORed with it. Since only bitwise operators
 * appear, each bit position of every field is computed independently of the others. The result
 * depends on what the fields held on entry, and any other code sharing the same CipherState sees
 * it once transform returns.
 */
package app.core;

/**
 * Holds no data besides a reference to a CipherState, so its whole effect is the in-place rewrite
 * of that object's fields; every other holder of the same CipherState sees the results after
 * transform returns.
 */
final class StateMixer2 implements BlockTransform
{
    /**
     * Set once, by the private constructor, and only read afterwards; transform goes through this
     * reference on every step, so a null here makes its first statement throw
     * NullPointerException.
     */
    private CipherState state;


    /**
     * Only place the field is assigned; the package-visible constructor funnels through here.
     */
    private StateMixer2(CipherState state)
    {
        // No null check, and the reference is stored rather than copied, so the caller keeps
        // sharing the same CipherState with this transform.
        this.state = state;
    }


    /**
     * Package-visible way to build the transform around an existing state; it delegates to the
     * private constructor.
     */
    StateMixer2(CipherState state, byte marker)
    {
        this(state);
    }


    // Updates the shared state registers in place; neither array argument is read or written.
    @Override
    public final void transform(byte[] x, byte[] y)
    {
        // reg2, reg3 and reg5 are never assigned in this method, and reg6 is first assigned well
        // after this opening block, so every read of them here sees the entry values. With reg2 =
        // 0b1100 and reg3 = 0b1010, ~reg3 clears the bits of reg3 and reg1 becomes 0b0100.
        state.reg1 = state.reg2 & ~state.reg3;
        // Has to run before reg1 is reused on the next line; reg4 keeps this folded value until it
        // is consumed into reg6 after reg120 is known, and only then may reg4 be overwritten.
        state.reg4 = state.reg1 ^ state.reg4;
        // reg1 now holds reg6 XOR (reg5 OR reg3) and keeps it until it becomes a mask of reg120
        // and is folded with reg156.
        state.reg1 = state.reg5 | state.reg3;
        state.reg1 = state.reg6 ^ state.reg1;
        // These are held for much later steps: reg8 is XORed with reg120, reg9 feeds both reg13
        // and reg58, and reg7 is ORed with reg120 before reg55 is updated.
        state.reg7 = state.reg3 ^ state.reg2;
        state.reg8 = state.reg7 ^ state.reg5;
        state.reg9 = state.reg7 & ~state.reg5;
        // reg10 is the shared operand for the rest of this block. For reg11, a ^ (a & ~b) equals a
        // & b: with reg10 = 0b1010 and reg5 = 0b0110 the masked term is 0b1000, and XOR with reg10
        // leaves 0b0010, which is reg10 & reg5.
        state.reg10 = state.reg3 & state.reg2;
        state.reg11 = state.reg10 & ~state.reg5;
        state.reg11 = state.reg10 ^ state.reg11;
        state.reg12 = state.reg5 | state.reg10;
        state.reg12 = state.reg6 ^ state.reg12;
        // reg13 keeps the plain reg5 | reg10 that reg12 had before reg6 was XORed in, since that
        // value cannot be recovered from reg12 afterwards.
        state.reg13 = state.reg5 | state.reg10;
        // Because reg10 is reg3 & reg2, clearing its bits from reg2 leaves reg2 & ~reg3, the value
        // reg1 held at the start: reg2 = 0b1100 and reg3 = 0b1010 give reg10 = 0b1000 and reg14 =
        // 0b0100.
        state.reg14 = state.reg2 & ~state.reg10;
        state.reg15 = state.reg5 | state.reg14;
        state.reg15 = state.reg6 ^ state.reg15;
        // The masked term reg10 & ~reg5 is built twice, folded once with reg3 into reg16 and once
        // with reg2 into reg17; reg16 must reach reg156 before reg16 is reused for reg120 | reg93,
        // and reg17 must reach reg7 before it is rebuilt from reg57 and reg59.
        state.reg16 = state.reg10 & ~state.reg5;
        state.reg16 = state.reg3 ^ state.reg16;
        state.reg17 = state.reg10 & ~state.reg5;
        state.reg17 = state.reg2 ^ state.reg17;
        // Second group, steered by reg21: reg18 keeps only its own bits outside reg21 and then
        // takes in reg19. With reg18 = 0b0110, reg21 = 0b0011 and reg19 = 0b0101 the steps give
        // 0b0100 and then 0b0001.
        state.reg18 = state.reg18 & ~state.reg21;
        state.reg18 = state.reg19 ^ state.reg18;
        state.reg20 = state.reg21 | state.reg20;
        state.reg20 = state.reg22 ^ state.reg20;
        // reg23 passes through only where the reg21/reg20/reg22 combination is zero; reg24 then
        // absorbs the result and stays unchanged, serving as a mask for most of the method, until
        // it absorbs reg70 near the end.
        state.reg20 = state.reg23 & ~state.reg20;
        state.reg20 = state.reg18 ^ state.reg20;
        state.reg24 = state.reg20 ^ state.reg24;
        // reg20's previous value has already gone into reg24, so reg20 is reused as scratch; reg25
        // and reg26 are still their entry values here.
        state.reg20 = state.reg25 & state.reg21;
        state.reg20 = state.reg26 ^ state.reg20;
        state.reg27 = state.reg20 ^ state.reg27;
        // A chain of XOR folds: each register absorbs the new value of the one before it, so what
        // reg27 took in also reaches reg28, reg29 and reg30. If reg28, reg29 and reg30 start at
        // zero, all three end equal to the new reg27.
        state.reg28 = state.reg27 ^ state.reg28;
        state.reg29 = state.reg28 ^ state.reg29;
        state.reg30 = state.reg29 ^ state.reg30;
        // reg27, reg28 and reg29 have been consumed by the chain and are rewritten as masks of
        // reg30 and reg31; each keeps its value untouched until the reg69 block reads it.
        state.reg29 = state.reg31 & ~state.reg30;
        state.reg28 = state.reg30 | state.reg31;
        // reg31 ^ (reg30 | reg31) leaves reg30 & ~reg31: reg30 = 0b1100 and reg31 = 0b1010 give
        // 0b1110 and then 0b0100; reg27 then also drops bits outside reg32 and inside reg33.
        state.reg27 = state.reg30 | state.reg31;
        state.reg27 = state.reg31 ^ state.reg27;
        state.reg27 = state.reg32 & ~state.reg27;
        state.reg27 = state.reg27 & ~state.reg33;
        // reg34 waits, with reg30 ORed in, until the reg36 term is XORed into it.
        state.reg34 = state.reg30 | state.reg34;
        // Third group: reg35 is folded into reg37 and reg37 into reg38, like the chain above;
        // reg38 is then a mask for a long stretch and is not assigned again until it absorbs reg20
        // near the end.
        state.reg35 = state.reg35 & ~state.reg21;
        state.reg35 = state.reg36 ^ state.reg35;
        state.reg37 = state.reg35 ^ state.reg37;
        state.reg38 = state.reg37 ^ state.reg38;
        // reg37 is reused once its folded value is in reg38; reg36 was read as an input just above
        // and is reused as scratch further down, so these reads must stay ahead of those writes.
        state.reg37 = state.reg38 & state.reg39;
        state.reg40 = state.reg37 ^ state.reg40;
        // ORing reg41 before the XOR means that wherever reg41 is set, reg40 is the inverse of
        // reg38: reg38 = 0b10, reg41 = 0b01 and an inner term of 0b00 give 0b01, and XOR with
        // reg38 yields 0b11.
        state.reg40 = state.reg40 | state.reg41;
        state.reg40 = state.reg38 ^ state.reg40;
        // reg37 ^ (reg32 & reg37) equals reg37 & ~reg32; with reg37 = 0b1100 and reg32 = 0b1010 it
        // gives 0b0100, which reg42 absorbs.
        state.reg35 = state.reg32 & state.reg37;
        state.reg35 = state.reg37 ^ state.reg35;
        state.reg42 = state.reg35 ^ state.reg42;
        state.reg42 = state.reg30 | state.reg42;
        // reg35 is rewritten once its previous value is inside reg42. The same reg32 & ~reg35 is
        // taken twice because reg36 keeps it as is while reg20 goes on to mask it with reg41.
        state.reg35 = state.reg39 & ~state.reg37;
        state.reg36 = state.reg32 & ~state.reg35;
        state.reg20 = state.reg32 & ~state.reg35;
        state.reg20 = state.reg41 & ~state.reg20;
        // reg18, reg22 and reg19 were entry values read by the second group and are scratch from
        // here on: reg22 ends as reg32 & reg39 & ~reg38, and reg19 keeps reg41 outside reg22.
        state.reg18 = state.reg35 ^ state.reg32;
        state.reg22 = state.reg39 & ~state.reg38;
        state.reg22 = state.reg32 & state.reg22;
        state.reg19 = state.reg41 & ~state.reg22;
        // reg44 ^ (reg30 | reg44 | reg41) equals (reg30 | reg41) & ~reg44: with reg44 = 0b1100 and
        // reg30 | reg41 = 0b1010 it gives 0b0010; reg45 holds this ORed with reg43 until reg47 is
        // folded in.
        state.reg44 = state.reg38 ^ state.reg44;
        state.reg45 = state.reg44 | state.reg41;
        state.reg45 = state.reg30 | state.reg45;
        state.reg45 = state.reg44 ^ state.reg45;
        state.reg45 = state.reg43 | state.reg45;
        // reg44 has been consumed by reg45 and is reused; it and reg46 are read again when reg51
        // is built.
        state.reg44 = state.reg32 & state.reg38;
        state.reg46 = state.reg44 & ~state.reg41;
        // reg47 first carries reg38 & ~reg39 into reg48, then is reused for reg30 | (reg41 &
        // reg48), which later joins the reg36 term.
        state.reg47 = state.reg38 & ~state.reg39;
        state.reg48 = state.reg47 ^ state.reg48;
        state.reg47 = state.reg41 & state.reg48;
        state.reg47 = state.reg30 | state.reg47;
        // reg49 = reg38 | reg39 is read again for reg19 and for the last reg47 chain; reg50
        // absorbs it, and that folded value goes through reg20 into reg42 right away.
        state.reg49 = state.reg38 | state.reg39;
        state.reg50 = state.reg49 ^ state.reg50;
        state.reg20 = state.reg50 ^ state.reg20;
        state.reg42 = state.reg20 ^ state.reg42;
        // reg19 keeps reg49 ^ reg19 minus the bits of reg30 until the reg36 term is folded into
        // it.
        state.reg19 = state.reg49 ^ state.reg19;
        state.reg19 = state.reg19 & ~state.reg30;
        // reg20 starts a new term that waits until reg62 is folded in; reg50 may be overwritten
        // next because its folded value has already passed into reg20.
        state.reg20 = state.reg41 & ~state.reg38;
        // reg50 = reg38 ^ reg39 is the mask shared by the next several chains.
        state.reg50 = state.reg38 ^ state.reg39;
        // Each AND step here only removes bits from the running value, and each XOR brings in a
        // whole register. Because of the last two steps, wherever reg43 is set reg51 is the
        // inverse of reg42 whatever came before, and that result is what reg52 absorbs.
        state.reg51 = state.reg32 & state.reg50;
        state.reg51 = state.reg35 ^ state.reg51;
        state.reg51 = state.reg41 & ~state.reg51;
        state.reg51 = state.reg44 ^ state.reg51;
        state.reg51 = state.reg51 & ~state.reg30;
        state.reg51 = state.reg46 ^ state.reg51;
        state.reg51 = state.reg43 | state.reg51;
        state.reg51 = state.reg42 ^ state.reg51;
        state.reg52 = state.reg51 ^ state.reg52;
        // reg53 absorbs reg50 and reg41 and is read at the end of the last reg47 chain.
        state.reg53 = state.reg50 ^ state.reg53;
        state.reg53 = state.reg53 ^ state.reg41;
        // reg36 here is still the saved reg32 & ~reg35; once mixed with reg50, reg41 and reg18,
        // reg34 absorbs it, so reg34 carries reg30, reg18 and this term.
        state.reg36 = state.reg50 ^ state.reg36;
        state.reg36 = state.reg36 & ~state.reg41;
        state.reg36 = state.reg18 ^ state.reg36;
        state.reg34 = state.reg36 ^ state.reg34;
        // reg18 is read again here, so it has to keep its scratch value through both reg36 chains.
        state.reg36 = state.reg41 & state.reg50;
        state.reg36 = state.reg18 ^ state.reg36;
        state.reg19 = state.reg36 ^ state.reg19;
        // Wherever reg43 is set, the mask clears the whole reg36/reg47 term, so reg47 there equals
        // reg34 and reg54 absorbs exactly reg34 at those bits.
        state.reg36 = state.reg32 & state.reg50;
        state.reg36 = state.reg37 ^ state.reg36;
        state.reg36 = state.reg36 | state.reg41;
        state.reg36 = state.reg48 ^ state.reg36;
        state.reg47 = state.reg36 ^ state.reg47;
        state.reg47 = state.reg47 & ~state.reg43;
        state.reg47 = state.reg34 ^ state.reg47;
        // reg54 is not assigned again; it is a mask for many of the later blocks.
        state.reg54 = state.reg47 ^ state.reg54;
        // The last use of reg47 combines reg50, reg49, reg22, reg30 and reg53; it goes into reg45,
        // which carries the earlier reg43 term, and reg155 absorbs the sum.
        state.reg47 = state.reg32 & ~state.reg50;
        state.reg47 = state.reg49 ^ state.reg47;
        state.reg47 = state.reg47 | state.reg41;
        state.reg47 = state.reg22 ^ state.reg47;
        state.reg47 = state.reg47 & ~state.reg30;
        state.reg47 = state.reg53 ^ state.reg47;
        state.reg45 = state.reg47 ^ state.reg45;
        state.reg155 = state.reg45 ^ state.reg155;
        // reg20 here is the term started from reg41 & ~reg38; it collects reg62, reg30, reg40 and
        // reg43 before reg19 is XORed in and reg61 absorbs the result.
        state.reg62 = state.reg50 ^ state.reg62;
        state.reg20 = state.reg62 ^ state.reg20;
        state.reg20 = state.reg30 | state.reg20;
        state.reg20 = state.reg40 ^ state.reg20;
        state.reg20 = state.reg20 | state.reg43;
        state.reg20 = state.reg19 ^ state.reg20;
        state.reg61 = state.reg20 ^ state.reg61;
        // From here reg20 holds reg64 | reg61 untouched through several hundred steps, until it is
        // XORed with reg132 after reg110 is known; nothing in between may assign reg20.
        state.reg20 = state.reg64 | state.reg61;
        // reg100 absorbs a new term and is then a mask for the following chains; it keeps this
        // value until it is ANDed with reg157 just before reg69 is updated.
        state.reg132 = state.reg129 | state.reg132;
        state.reg132 = state.reg130 ^ state.reg132;
        state.reg100 = state.reg132 ^ state.reg100;
        state.reg56 = state.reg56 & state.reg100;
        state.reg56 = state.reg77 ^ state.reg56;
        // reg70 keeps this value, masked by ~reg67, until the reg117 term is folded into it on the
        // way to reg145.
        state.reg70 = state.reg100 & ~state.reg70;
        state.reg70 = state.reg81 ^ state.reg70;
        state.reg70 = state.reg70 & ~state.reg67;
        // reg68 keeps this value until it joins reg67 just before reg69 absorbs it.
        state.reg68 = state.reg100 & ~state.reg68;
        state.reg68 = state.reg143 ^ state.reg68;
        // reg120 absorbs this chain and becomes the main mask for the large block that follows; it
        // is assigned again only when reg103 is folded into it after reg150 is known.
        state.reg112 = state.reg100 & ~state.reg112;
        state.reg112 = state.reg108 ^ state.reg112;
        state.reg112 = state.reg67 | state.reg112;
        state.reg112 = state.reg56 ^ state.reg112;
        state.reg120 = state.reg112 ^ state.reg120;
        // This reads reg6's entry value, so it has to stay ahead of the step that ORs reg120 into
        // reg6; reg112 then waits until the reg87 term is folded in.
        state.reg112 = state.reg120 | state.reg6;
        state.reg112 = state.reg133 ^ state.reg112;
        state.reg112 = state.reg24 & ~state.reg112;
        state.reg8 = state.reg8 ^ state.reg120;
        // reg133's entry value was just consumed, so it is reused; reg156 still holds its entry
        // value here and is read twice more before it is reassigned.
        state.reg133 = state.reg120 & ~state.reg156;
        state.reg133 = state.reg11 ^ state.reg133;
        // reg133 ^ (reg133 & reg24) equals reg133 & ~reg24: reg133 = 0b0111 and reg24 = 0b0101
        // give 0b0101 and then 0b0010; reg56 keeps the masked result until reg7 is folded in.
        state.reg56 = state.reg133 & state.reg24;
        state.reg56 = state.reg133 ^ state.reg56;
        state.reg56 = state.reg60 & ~state.reg56;
        state.reg13 = state.reg120 | state.reg13;
        state.reg13 = state.reg9 ^ state.reg13;
        state.reg13 = state.reg24 & state.reg13;
        // reg82 still holds its entry value here; it is first assigned further down, when reg109 &
        // reg16 is taken.
        state.reg12 = state.reg12 & ~state.reg120;
        state.reg12 = state.reg82 ^ state.reg12;
        state.reg12 = state.reg24 & ~state.reg12;
        // reg1 from the opening block becomes a mask of reg120 here, and reg12 keeps the combined
        // term until reg10 is built from it.
        state.reg1 = state.reg120 & ~state.reg1;
        state.reg1 = state.reg156 ^ state.reg1;
        state.reg12 = state.reg1 ^ state.reg12;
        // reg112 still holds its reg24-masked value from above; it and the reg11 chain, which uses
        // reg10 from the opening block and reg8 as updated with reg120, both feed reg26.
        state.reg87 = state.reg87 & ~state.reg120;
        state.reg87 = state.reg5 ^ state.reg87;
        state.reg112 = state.reg87 ^ state.reg112;
        state.reg112 = state.reg60 & state.reg112;
        state.reg11 = state.reg11 & ~state.reg120;
        state.reg11 = state.reg10 ^ state.reg11;
        state.reg11 = state.reg24 & ~state.reg11;
        state.reg11 = state.reg8 ^ state.reg11;
        state.reg112 = state.reg11 ^ state.reg112;
        state.reg26 = state.reg112 ^ state.reg26;
        // reg115 | reg26 is computed three times because reg112, reg11 and reg87 each take it down
        // a different path later. For reg1, reg115 ^ (reg26 | reg115) equals reg26 & ~reg115:
        // reg26 = 0b1100 and reg115 = 0b1010 give 0b1110 and then 0b0100.
        state.reg112 = state.reg115 | state.reg26;
        state.reg11 = state.reg115 | state.reg26;
        state.reg8 = state.reg115 & ~state.reg26;
        state.reg87 = state.reg115 | state.reg26;
        state.reg1 = state.reg26 | state.reg115;
        state.reg1 = state.reg115 ^ state.reg1;
        // First assignment of reg6; it consumes reg4 from the opening block, which is what frees
        // reg4 for reuse a few steps below.
        state.reg6 = state.reg120 | state.reg6;
        state.reg6 = state.reg4 ^ state.reg6;
        state.reg15 = state.reg120 | state.reg15;
        state.reg15 = state.reg156 ^ state.reg15;
        state.reg13 = state.reg15 ^ state.reg13;
        // reg15 keeps reg109 & ~reg120 until it is combined with reg93 & ~reg120.
        state.reg15 = state.reg109 & ~state.reg120;
        // Must follow every read of reg156's entry value above; reg16 from the opening block is
        // read here for the last time before reg16 is reused for reg120 | reg93.
        state.reg156 = state.reg156 & ~state.reg120;
        state.reg156 = state.reg16 ^ state.reg156;
        // After clearing reg93, reg16 equals reg120 & ~reg93: reg120 = 0b1100 and reg93 = 0b1010
        // give 0b1110 and then 0b0100. reg4 and reg82 both start from reg109 & reg16 but take
        // separate paths.
        state.reg16 = state.reg120 | state.reg93;
        state.reg4 = state.reg109 & state.reg16;
        state.reg82 = state.reg109 & state.reg16;
        state.reg16 = state.reg16 & ~state.reg93;
        state.reg4 = state.reg16 ^ state.reg4;
        state.reg4 = state.reg2 & ~state.reg4;
        // From here the block splits reg109, reg120 and reg93 into pieces, masks them with reg2
        // and reg80, and finally splits the results on reg141; the outputs land in reg4, reg21,
        // reg128 and reg92.
        state.reg16 = state.reg109 & ~state.reg120;
        state.reg133 = state.reg109 & state.reg120;
        state.reg108 = state.reg93 & ~state.reg120;
        state.reg82 = state.reg108 ^ state.reg82;
        state.reg142 = state.reg82 ^ state.reg142;
        state.reg142 = state.reg80 & state.reg142;
        // reg108 becomes reg93 ^ (reg109 & reg93 & ~reg120) and is read into reg133 and reg81.
        state.reg108 = state.reg109 & state.reg108;
        state.reg108 = state.reg93 ^ state.reg108;
        // reg82 = reg120 & reg93 is the shared piece for the next several steps and is rewritten
        // only after its last use in that role.
        state.reg82 = state.reg120 & state.reg93;
        state.reg133 = state.reg82 ^ state.reg133;
        state.reg133 = state.reg2 & ~state.reg133;
        state.reg133 = state.reg108 ^ state.reg133;
        state.reg143 = state.reg109 & state.reg82;
        state.reg143 = state.reg2 & ~state.reg143;
        // reg74's entry value is read here before reg74 is reused shortly after.
        state.reg143 = state.reg74 ^ state.reg143;
        state.reg142 = state.reg143 ^ state.reg142;
        // The combined reg142 is split by reg141: reg143 takes the OR form and reg142 the AND
        // form; the OR must be taken first because the AND overwrites reg142.
        state.reg143 = state.reg142 | state.reg141;
        state.reg142 = state.reg141 & state.reg142;
        state.reg74 = state.reg109 & ~state.reg82;
        state.reg74 = state.reg2 & ~state.reg74;
        state.reg81 = state.reg109 & ~state.reg82;
        state.reg81 = state.reg120 ^ state.reg81;
        state.reg149 = state.reg81 ^ state.reg149;
        state.reg149 = state.reg80 & ~state.reg149;
        // reg2 & reg16 is computed twice: the first copy goes into reg81, the second replaces
        // reg16. reg93 & ~(reg120 & reg93) leaves reg93 & ~reg120, which the reg15 saved earlier
        // then joins.
        state.reg16 = state.reg82 ^ state.reg16;
        state.reg81 = state.reg2 & state.reg16;
        state.reg81 = state.reg108 ^ state.reg81;
        state.reg81 = state.reg80 & ~state.reg81;
        state.reg16 = state.reg2 & state.reg16;
        state.reg82 = state.reg93 & ~state.reg82;
        state.reg15 = state.reg82 ^ state.reg15;
        state.reg16 = state.reg15 ^ state.reg16;
        state.reg16 = state.reg80 & ~state.reg16;
        state.reg16 = state.reg133 ^ state.reg16;
        state.reg82 = state.reg109 & ~state.reg82;
        state.reg82 = state.reg120 ^ state.reg82;
        state.reg4 = state.reg82 ^ state.reg4;
        state.reg149 = state.reg4 ^ state.reg149;
        // As with reg142, the OR form of reg149 with reg141 is taken before the AND form. reg4
        // then absorbs reg100, serves as a mask for the reg113 block and is not assigned again.
        state.reg4 = state.reg149 | state.reg141;
        state.reg4 = state.reg16 ^ state.reg4;
        state.reg4 = state.reg4 ^ state.reg100;
        // reg87 still holds reg115 | reg26, so this keeps the bits of reg4 outside both.
        state.reg87 = state.reg4 & ~state.reg87;
        state.reg149 = state.reg141 & state.reg149;
        state.reg149 = state.reg16 ^ state.reg149;
        // reg21 was an entry mask for the second and third groups; every later use sees this new
        // value.
        state.reg21 = state.reg149 ^ state.reg21;
        // reg1 here is reg26 & ~reg115; reg149 keeps this until the reg52-masked step after reg25
        // is known.
        state.reg149 = state.reg1 & ~state.reg21;
        // reg81, built from reg74, joins the AND form to reach reg128 and the OR form to reach
        // reg92.
        state.reg74 = state.reg82 ^ state.reg74;
        state.reg81 = state.reg74 ^ state.reg81;
        state.reg142 = state.reg81 ^ state.reg142;
        state.reg128 = state.reg142 ^ state.reg128;
        state.reg143 = state.reg81 ^ state.reg143;
        state.reg92 = state.reg143 ^ state.reg92;
        // reg54 ^ (reg92 & ~reg54) equals reg54 | reg92: reg92 = 0b1100 and reg54 = 0b1010 give
        // 0b0100 and then 0b1110.
        state.reg143 = state.reg92 & ~state.reg54;
        state.reg143 = state.reg54 ^ state.reg143;
        state.reg81 = state.reg92 & state.reg54;
        // reg7 from the opening block and reg17 combine with reg120; reg56 absorbs the result and
        // reg55 absorbs reg56.
        state.reg7 = state.reg120 | state.reg7;
        state.reg7 = state.reg17 ^ state.reg7;
        state.reg7 = state.reg24 & ~state.reg7;
        state.reg7 = state.reg156 ^ state.reg7;
        state.reg56 = state.reg7 ^ state.reg56;
        state.reg55 = state.reg56 ^ state.reg55;
        // reg58 uses reg9, reg14 and reg13 from earlier steps before reg57 absorbs it; those three
        // are rewritten just after, so this chain must come first.
        state.reg58 = state.reg120 | state.reg58;
        state.reg58 = state.reg9 ^ state.reg58;
        state.reg58 = state.reg24 & ~state.reg58;
        state.reg58 = state.reg14 ^ state.reg58;
        state.reg58 = state.reg60 & ~state.reg58;
        state.reg58 = state.reg13 ^ state.reg58;
        state.reg57 = state.reg58 ^ state.reg57;
        // Several two-register mixes of reg57 and reg59 go into registers whose values were
        // consumed just above. With reg57 = 0b1100 and reg59 = 0b1010: reg58 = 0b1000, reg13 =
        // 0b0010, reg14 = 0b0100, reg156 = 0b0110, reg17 = 0b1110 and reg142 = 0b0100, the same as
        // reg14.
        state.reg58 = state.reg57 & state.reg59;
        state.reg13 = state.reg59 & ~state.reg58;
        state.reg14 = state.reg57 & ~state.reg59;
        state.reg9 = state.reg14 & ~state.reg61;
        state.reg56 = state.reg59 & ~state.reg57;
        state.reg7 = state.reg61 & state.reg56;
        state.reg156 = state.reg57 ^ state.reg59;
        state.reg17 = state.reg59 | state.reg57;
        state.reg142 = state.reg17 & ~state.reg59;
        // reg10 combines reg73's entry value with reg24, reg6, reg60 and reg12 as set above, and
        // reg88 absorbs the result.
        state.reg10 = state.reg120 | state.reg10;
        state.reg10 = state.reg73 ^ state.reg10;
        state.reg10 = state.reg10 & state.reg24;
        state.reg10 = state.reg6 ^ state.reg10;
        state.reg10 = state.reg10 & state.reg60;
        state.reg10 = state.reg12 ^ state.reg10;
        state.reg88 = state.reg10 ^ state.reg88;
        // reg97 is held until reg65 is folded into it on the way to reg78; reg138, reg99 and
        // reg117 are still entry values here.
        state.reg97 = state.reg100 & ~state.reg97;
        state.reg97 = state.reg138 ^ state.reg97;
        state.reg97 = state.reg67 | state.reg97;
        state.reg117 = state.reg100 & state.reg117;
        state.reg117 = state.reg99 ^ state.reg117;
        // reg70 here carries the value built from reg100 & ~reg70; reg145 absorbs the sum and is
        // the main operand until it is reassigned after reg150 is known.
        state.reg70 = state.reg117 ^ state.reg70;
        state.reg145 = state.reg70 ^ state.reg145;
        state.reg70 = state.reg145 ^ state.reg118;
        state.reg117 = state.reg70 & state.reg119;
        // reg66's entry value is read here before reg66 is reused below.
        state.reg117 = state.reg66 ^ state.reg117;
        state.reg116 = state.reg117 ^ state.reg116;
        // reg117 ^ (reg117 & ~reg118) equals reg117 & reg118, so reg99 ends as reg119 & reg117 &
        // reg118.
        state.reg117 = state.reg145 & ~state.reg60;
        state.reg66 = state.reg60 | state.reg117;
        state.reg66 = state.reg66 & ~state.reg118;
        state.reg99 = state.reg117 & ~state.reg118;
        state.reg99 = state.reg117 ^ state.reg99;
        state.reg99 = state.reg99 & state.reg119;
        state.reg138 = state.reg117 ^ state.reg118;
        state.reg138 = state.reg119 & state.reg138;
        state.reg117 = state.reg118 | state.reg117;
        state.reg10 = state.reg145 ^ state.reg60;
        state.reg123 = state.reg10 ^ state.reg123;
        // reg145 & ~reg118 is taken twice for two masks with opposite roles: reg85 keeps bits only
        // where reg86 is clear, while reg12 is forced to one wherever reg86 is set.
        state.reg12 = state.reg145 & ~state.reg118;
        state.reg85 = state.reg12 ^ state.reg85;
        state.reg85 = state.reg85 & ~state.reg86;
        state.reg12 = state.reg145 & ~state.reg118;
        state.reg12 = state.reg10 ^ state.reg12;
        state.reg12 = state.reg12 & state.reg119;
        state.reg12 = state.reg66 ^ state.reg12;
        state.reg12 = state.reg86 | state.reg12;
        // reg66 is rewritten twice: first as reg145 | reg60 for reg6, then as reg145 ^ (reg118 |
        // reg66), which waits for the reg125 step.
        state.reg66 = state.reg145 | state.reg60;
        state.reg6 = state.reg119 & ~state.reg66;
        state.reg6 = state.reg70 ^ state.reg6;
        state.reg90 = state.reg6 ^ state.reg90;
        state.reg66 = state.reg118 | state.reg66;
        state.reg66 = state.reg145 ^ state.reg66;
        // reg60 & ~(reg60 & ~reg145) equals reg60 & reg145: reg60 = 0b1100 and reg145 = 0b1010
        // give reg6 = 0b0100 and reg70 = 0b1000 before reg118 is ORed in.
        state.reg6 = state.reg60 & ~state.reg145;
        state.reg70 = state.reg60 & ~state.reg6;
        state.reg70 = state.reg118 | state.reg70;
        state.reg70 = state.reg6 ^ state.reg70;
        state.reg70 = state.reg119 & state.reg70;
        state.reg70 = state.reg10 ^ state.reg70;
        state.reg79 = state.reg70 ^ state.reg79;
        // reg75 brings together reg6, reg86, reg99 and reg24 with reg90; reg114 absorbs it and is
        // not assigned again.
        state.reg75 = state.reg6 ^ state.reg75;
        state.reg75 = state.reg75 & ~state.reg86;
        state.reg75 = state.reg99 ^ state.reg75;
        state.reg75 = state.reg24 & ~state.reg75;
        state.reg75 = state.reg90 ^ state.reg75;
        state.reg114 = state.reg75 ^ state.reg114;
        // With reg114 = 0b1100 and reg88 = 0b1010: reg75 = 0b0100, reg90 = 0b1000 (reg114 & reg88,
        // same as reg70), reg73 = 0b1110, reg74 = 0b0010, reg82 = 0b1110 (same as reg73) and reg16
        // = 0b0110.
        state.reg75 = state.reg114 & ~state.reg88;
        state.reg90 = state.reg114 & ~state.reg75;
        state.reg99 = state.reg54 | state.reg114;
        state.reg70 = state.reg114 & state.reg88;
        state.reg10 = state.reg70 & state.reg54;
        state.reg73 = state.reg88 | state.reg114;
        state.reg74 = state.reg88 & ~state.reg114;
        state.reg82 = state.reg74 | state.reg114;
        state.reg16 = state.reg88 ^ state.reg114;
        state.reg133 = state.reg54 | state.reg16;
        // reg6 is still reg60 & ~reg145 here; reg23 absorbs the result and then masks many of the
        // later steps.
        state.reg6 = state.reg118 | state.reg6;
        state.reg138 = state.reg6 ^ state.reg138;
        state.reg125 = state.reg138 ^ state.reg125;
        state.reg125 = state.reg24 & state.reg125;
        state.reg125 = state.reg79 ^ state.reg125;
        state.reg23 = state.reg125 ^ state.reg23;
        // reg117 still holds reg118 | reg117 from above; after reg72's entry value joins, reg139
        // absorbs the chain.
        state.reg125 = state.reg145 & state.reg60;
        state.reg117 = state.reg125 ^ state.reg117;
        state.reg117 = state.reg119 | state.reg117;
        state.reg117 = state.reg72 ^ state.reg117;
        state.reg107 = state.reg117 ^ state.reg107;
        state.reg107 = state.reg107 & state.reg24;
        state.reg107 = state.reg116 ^ state.reg107;
        state.reg139 = state.reg107 ^ state.reg139;
        // Masks of reg139, reg64 and reg61 set aside for the reg110 block; reg79 and reg72 both
        // end as reg64 & ~reg139 & ~reg61, while reg138 keeps the unmasked reg64 & ~reg139.
        state.reg107 = state.reg139 | state.reg64;
        state.reg107 = state.reg61 & ~state.reg107;
        state.reg116 = state.reg139 | state.reg61;
        state.reg117 = state.reg139 | state.reg64;
        state.reg72 = state.reg64 & ~state.reg139;
        state.reg79 = state.reg72 & ~state.reg61;
        state.reg72 = state.reg72 & ~state.reg61;
        state.reg138 = state.reg64 & ~state.reg139;
        // reg125 is reg145 & reg60 minus reg118 here; its AND form with reg119 reaches reg85
        // through reg6, its AND-NOT form reaches reg12, and reg127 absorbs reg12 ^ reg85.
        state.reg125 = state.reg125 & ~state.reg118;
        state.reg6 = state.reg125 & state.reg119;
        state.reg6 = state.reg123 ^ state.reg6;
        state.reg85 = state.reg6 ^ state.reg85;
        state.reg85 = state.reg24 & ~state.reg85;
        state.reg125 = state.reg119 & ~state.reg125;
        state.reg125 = state.reg66 ^ state.reg125;
        state.reg12 = state.reg125 ^ state.reg12;
        state.reg85 = state.reg12 ^ state.reg85;
        state.reg127 = state.reg85 ^ state.reg127;
        state.reg85 = state.reg127 & ~state.reg54;
        // reg65 joins the reg97 held from earlier; reg78 absorbs the result, steers the next block
        // and stays unchanged until reg112 is folded into it.
        state.reg65 = state.reg100 & ~state.reg65;
        state.reg65 = state.reg103 ^ state.reg65;
        state.reg97 = state.reg65 ^ state.reg97;
        state.reg78 = state.reg97 ^ state.reg78;
        // In this block each term is masked by reg78 and then by reg94, reg38 or reg63; the entry
        // values of reg41, reg91, reg95, reg96, reg101, reg89 and reg102 are read here before some
        // of them are reused.
        state.reg97 = state.reg41 & ~state.reg78;
        state.reg97 = state.reg91 ^ state.reg97;
        state.reg97 = state.reg97 & ~state.reg94;
        state.reg104 = state.reg78 | state.reg104;
        state.reg104 = state.reg95 ^ state.reg104;
        state.reg104 = state.reg104 ^ state.reg94;
        state.reg65 = state.reg101 & ~state.reg78;
        state.reg65 = state.reg89 ^ state.reg65;
        state.reg103 = state.reg78 | state.reg95;
        state.reg103 = state.reg41 ^ state.reg103;
        state.reg106 = state.reg103 ^ state.reg106;
        state.reg103 = state.reg96 & ~state.reg78;
        state.reg103 = state.reg101 ^ state.reg103;
        state.reg103 = state.reg103 & state.reg94;
        state.reg12 = state.reg78 | state.reg96;
        state.reg12 = state.reg95 ^ state.reg12;
        state.reg12 = state.reg94 | state.reg12;
        state.reg125 = state.reg78 | state.reg96;
        state.reg66 = state.reg89 ^ state.reg78;
        state.reg66 = state.reg94 & ~state.reg66;
        state.reg66 = state.reg125 ^ state.reg66;
        state.reg66 = state.reg38 | state.reg66;
        state.reg125 = state.reg41 & ~state.reg78;
        state.reg125 = state.reg94 | state.reg125;
        // reg91 ^ (reg91 & ~reg78) equals reg91 & reg78: reg91 = 0b1100 and reg78 = 0b1010 give
        // 0b0100 and then 0b1000. That value goes into four terms: reg98, reg97, reg103 and reg76.
        state.reg6 = state.reg91 & ~state.reg78;
        state.reg6 = state.reg91 ^ state.reg6;
        state.reg98 = state.reg6 ^ state.reg98;
        state.reg98 = state.reg38 | state.reg98;
        state.reg97 = state.reg6 ^ state.reg97;
        state.reg97 = state.reg38 | state.reg97;
        state.reg103 = state.reg6 ^ state.reg103;
        state.reg103 = state.reg103 & ~state.reg38;
        state.reg103 = state.reg78 ^ state.reg103;
        state.reg103 = state.reg63 & ~state.reg103;
        state.reg76 = state.reg6 ^ state.reg76;
        state.reg6 = state.reg94 | state.reg78;
        state.reg66 = state.reg6 ^ state.reg66;
        state.reg66 = state.reg63 & ~state.reg66;
        // a ^ ((a ^ b) & m) selects b where m is set and a where it is clear; here m is reg94, a
        // is reg96 and b is reg89 & ~reg78. With m = 0b1100, a = 0b1010 and b = 0b0110 the result
        // is 0b0110.
        state.reg6 = state.reg89 & ~state.reg78;
        state.reg6 = state.reg96 ^ state.reg6;
        state.reg6 = state.reg6 & state.reg94;
        state.reg6 = state.reg96 ^ state.reg6;
        state.reg6 = state.reg38 | state.reg6;
        state.reg123 = state.reg78 | state.reg95;
        // reg91 is reassigned only after all four reads of its entry value; reg121 then absorbs it
        // and is masked by reg38 before reg104 is XORed in.
        state.reg91 = state.reg91 & ~state.reg78;
        state.reg91 = state.reg101 ^ state.reg91;
        state.reg121 = state.reg91 ^ state.reg121;
        state.reg121 = state.reg121 & ~state.reg38;
        state.reg121 = state.reg104 ^ state.reg121;
        // reg104's earlier value was just consumed by reg121, so it is reused here and later
        // folded into reg98.
        state.reg104 = state.reg102 & ~state.reg78;
        state.reg104 = state.reg41 ^ state.reg104;
        state.reg104 = state.reg104 & state.reg94;
        state.reg104 = state.reg123 ^ state.reg104;
        state.reg98 = state.reg104 ^ state.reg98;
        // Last use of reg89's entry value; the reg95 term built from it runs through reg6 and
        // reg66 into reg137.
        state.reg89 = state.reg89 & ~state.reg78;
        state.reg89 = state.reg95 ^ state.reg89;
        state.reg95 = state.reg94 & ~state.reg89;
        state.reg95 = state.reg65 ^ state.reg95;
        state.reg6 = state.reg95 ^ state.reg6;
        state.reg66 = state.reg6 ^ state.reg66;
        state.reg137 = state.reg66 ^ state.reg137;
        // reg125, reg97 and reg103 from above are folded together and reg144 absorbs the sum.
        state.reg125 = state.reg89 ^ state.reg125;
        state.reg97 = state.reg125 ^ state.reg97;
        state.reg103 = state.reg97 ^ state.reg103;
        state.reg144 = state.reg103 ^ state.reg144;
        // reg148 joins reg12 here and is read again when reg111 is built.
        state.reg148 = state.reg78 | state.reg148;
        state.reg148 = state.reg102 ^ state.reg148;
        state.reg12 = state.reg148 ^ state.reg12;
        state.reg12 = state.reg12 & ~state.reg38;
        state.reg12 = state.reg76 ^ state.reg12;
        state.reg12 = state.reg63 & ~state.reg12;
        state.reg12 = state.reg98 ^ state.reg12;
        state.reg113 = state.reg12 ^ state.reg113;
        // reg112 still holds reg115 | reg26, so it becomes (reg115 | reg26) ^ (reg26 | reg113);
        // reg87 then keeps reg114's bits outside that term combined with reg87.
        state.reg12 = state.reg26 | state.reg113;
        state.reg112 = state.reg12 ^ state.reg112;
        state.reg87 = state.reg112 ^ state.reg87;
        state.reg87 = state.reg114 & ~state.reg87;
        state.reg12 = state.reg115 | state.reg12;
        state.reg12 = state.reg4 | state.reg12;
        // reg82 still holds reg88 | reg114 here, and reg74 still holds reg88 & ~reg114.
        state.reg82 = state.reg113 & state.reg82;
        state.reg82 = state.reg114 ^ state.reg82;
        // Each destination here held a value that was consumed in the block above, which is why
        // this block must follow it. reg102 = reg26 ^ reg113 is the shared operand for the next
        // steps.
        state.reg98 = state.reg115 | state.reg113;
        state.reg76 = state.reg113 & state.reg74;
        state.reg102 = state.reg26 ^ state.reg113;
        state.reg103 = state.reg4 | state.reg102;
        state.reg97 = state.reg102 & ~state.reg115;
        state.reg97 = state.reg26 ^ state.reg97;
        state.reg125 = state.reg102 ^ state.reg115;
        state.reg89 = state.reg102 & ~state.reg115;
        // Wherever reg54 is set, reg66 ends as the inverse of reg82.
        state.reg66 = state.reg113 & state.reg114;
        state.reg66 = state.reg54 | state.reg66;
        state.reg66 = state.reg82 ^ state.reg66;
        // With reg82 = reg26 & ~reg113, reg82 | reg113 equals reg26 | reg113: reg26 = 0b1100 and
        // reg113 = 0b1010 give reg82 = 0b0100 and reg95 = 0b1110.
        state.reg82 = state.reg26 & ~state.reg113;
        state.reg6 = state.reg82 & ~state.reg115;
        state.reg6 = state.reg6 & ~state.reg4;
        state.reg12 = state.reg82 ^ state.reg12;
        state.reg12 = state.reg114 & ~state.reg12;
        state.reg95 = state.reg82 | state.reg113;
        state.reg65 = state.reg95 ^ state.reg115;
        state.reg6 = state.reg65 ^ state.reg6;
        state.reg82 = state.reg82 & ~state.reg4;
        state.reg82 = state.reg112 ^ state.reg82;
        state.reg82 = state.reg114 & state.reg82;
        state.reg82 = state.reg6 ^ state.reg82;
        // reg6 ^ (reg6 & ~reg115) equals reg6 & reg115. The final reg112 and reg12 here wait until
        // they are gated by reg150.
        state.reg6 = state.reg113 & state.reg26;
        state.reg112 = state.reg6 & ~state.reg4;
        state.reg112 = state.reg97 ^ state.reg112;
        state.reg112 = state.reg114 & ~state.reg112;
        state.reg65 = state.reg6 & ~state.reg115;
        state.reg65 = state.reg6 ^ state.reg65;
        state.reg103 = state.reg65 ^ state.reg103;
        state.reg103 = state.reg114 & ~state.reg103;
        state.reg65 = state.reg65 & ~state.reg4;
        state.reg65 = state.reg98 ^ state.reg65;
        state.reg112 = state.reg65 ^ state.reg112;
        state.reg6 = state.reg4 | state.reg6;
        state.reg6 = state.reg125 ^ state.reg6;
        state.reg12 = state.reg6 ^ state.reg12;
        // reg16 is still reg88 ^ reg114, so reg6 is reg88 ^ reg114 ^ reg113.
        state.reg6 = state.reg16 ^ state.reg113;
        state.reg125 = state.reg113 & ~state.reg74;
        state.reg125 = state.reg70 ^ state.reg125;
        state.reg65 = state.reg113 & state.reg70;
        state.reg133 = state.reg65 ^ state.reg133;
        state.reg65 = state.reg113 & ~state.reg115;
        // reg11 still holds reg115 | reg26; reg103, after absorbing reg98, waits until it is gated
        // by reg150.
        state.reg11 = state.reg113 ^ state.reg11;
        state.reg98 = state.reg4 & ~state.reg11;
        state.reg98 = state.reg97 ^ state.reg98;
        state.reg103 = state.reg98 ^ state.reg103;
        // reg16 ^ (reg113 & ~reg16) equals reg16 | reg113: reg16 = 0b0110 and reg113 = 0b1010 give
        // 0b1000 and then 0b1110.
        state.reg98 = state.reg113 & ~state.reg16;
        state.reg98 = state.reg16 ^ state.reg98;
        state.reg73 = state.reg113 & ~state.reg73;
        state.reg73 = state.reg74 ^ state.reg73;
        // reg113 & ~(reg113 & ~reg26) equals reg113 & reg26. reg87 is completed here and waits for
        // the reg150 step; reg123 is rebuilt below.
        state.reg97 = state.reg113 & ~state.reg26;
        state.reg104 = state.reg113 & ~state.reg97;
        state.reg123 = state.reg115 | state.reg104;
        state.reg123 = state.reg102 ^ state.reg123;
        state.reg123 = state.reg123 & ~state.reg4;
        state.reg123 = state.reg11 ^ state.reg123;
        state.reg87 = state.reg123 ^ state.reg87;
        state.reg89 = state.reg104 ^ state.reg89;
        state.reg65 = state.reg104 ^ state.reg65;
        // reg97 ^ (reg97 & ~reg115) equals reg97 & reg115, and reg97 ^ (reg115 | reg97) equals
        // reg115 & ~reg97; reg11 and reg123 then wait for reg150.
        state.reg104 = state.reg97 & ~state.reg115;
        state.reg104 = state.reg97 ^ state.reg104;
        state.reg123 = state.reg114 & ~state.reg104;
        state.reg11 = state.reg115 | state.reg97;
        state.reg11 = state.reg97 ^ state.reg11;
        state.reg11 = state.reg4 & ~state.reg11;
        state.reg11 = state.reg102 ^ state.reg11;
        state.reg123 = state.reg11 ^ state.reg123;
        state.reg11 = state.reg4 | state.reg97;
        state.reg11 = state.reg65 ^ state.reg11;
        state.reg11 = state.reg114 & state.reg11;
        state.reg11 = state.reg104 ^ state.reg11;
        // reg97's last form ends with reg114 XORed in and waits for the reg150 step.
        state.reg97 = state.reg115 | state.reg97;
        state.reg97 = state.reg95 ^ state.reg97;
        state.reg97 = state.reg4 | state.reg97;
        state.reg97 = state.reg89 ^ state.reg97;
        state.reg97 = state.reg114 ^ state.reg97;
        // reg54 | reg89 is computed twice because one copy goes with reg73 into reg95 and the
        // other with reg75 into reg89; both later meet reg135.
        state.reg89 = state.reg113 & ~state.reg75;
        state.reg89 = state.reg90 ^ state.reg89;
        state.reg95 = state.reg54 | state.reg89;
        state.reg95 = state.reg73 ^ state.reg95;
        state.reg89 = state.reg54 | state.reg89;
        state.reg89 = state.reg75 ^ state.reg89;
        // reg113 & ~reg114 is computed separately for reg73, reg76 and reg74, since each path
        // combines it differently.
        state.reg73 = state.reg113 & ~state.reg114;
        state.reg73 = state.reg74 ^ state.reg73;
        state.reg73 = state.reg54 | state.reg73;
        state.reg73 = state.reg125 ^ state.reg73;
        state.reg90 = state.reg113 & ~state.reg90;
        state.reg90 = state.reg16 ^ state.reg90;
        state.reg90 = state.reg54 | state.reg90;
        state.reg90 = state.reg76 ^ state.reg90;
        // reg114 ^ (reg113 & ~reg114) equals reg113 | reg114. reg16, reg76 and reg125 are each
        // left waiting for reg135.
        state.reg76 = state.reg113 & ~state.reg114;
        state.reg76 = state.reg114 ^ state.reg76;
        state.reg16 = state.reg76 & ~state.reg54;
        state.reg16 = state.reg113 ^ state.reg16;
        state.reg76 = state.reg54 | state.reg76;
        state.reg75 = state.reg113 & state.reg75;
        state.reg75 = state.reg114 ^ state.reg75;
        state.reg76 = state.reg75 ^ state.reg76;
        state.reg125 = state.reg54 | state.reg75;
        state.reg125 = state.reg6 ^ state.reg125;
        state.reg74 = state.reg113 & ~state.reg114;
        state.reg74 = state.reg54 | state.reg74;
        state.reg74 = state.reg98 ^ state.reg74;
        state.reg70 = state.reg113 & state.reg70;
        state.reg70 = state.reg88 ^ state.reg70;
        state.reg70 = state.reg54 & state.reg70;
        state.reg70 = state.reg6 ^ state.reg70;
        // reg148 from the reg78 block is joined with reg106 and reg121, and reg110 absorbs the
        // chain.
        state.reg111 = state.reg148 ^ state.reg111;
        state.reg111 = state.reg38 | state.reg111;
        state.reg111 = state.reg106 ^ state.reg111;
        state.reg111 = state.reg111 & state.reg63;
        state.reg111 = state.reg121 ^ state.reg111;
        state.reg110 = state.reg111 ^ state.reg110;
        // Splits reg110, reg64, reg139 and reg61 into many masked forms, each collected into a
        // term that reg122 gates later.
        state.reg111 = state.reg110 & ~state.reg64;
        state.reg121 = state.reg64 & ~state.reg110;
        // reg121 ^ (reg121 & ~reg139) equals reg121 & reg139, so reg106 ends as reg64 & ~reg110 &
        // reg139 & ~reg61.
        state.reg106 = state.reg121 & ~state.reg139;
        state.reg106 = state.reg121 ^ state.reg106;
        state.reg106 = state.reg106 & ~state.reg61;
        state.reg121 = state.reg121 & ~state.reg139;
        state.reg121 = state.reg111 ^ state.reg121;
        // The same reg121 & ~reg61 is taken twice: reg148 then absorbs reg111, while reg121
        // absorbs reg117.
        state.reg148 = state.reg121 & ~state.reg61;
        state.reg121 = state.reg121 & ~state.reg61;
        state.reg6 = state.reg110 ^ state.reg64;
        state.reg98 = state.reg6 & ~state.reg139;
        // reg64 & ~(reg110 & reg64) equals reg64 & ~reg110: reg64 = 0b1100 and reg110 = 0b1010
        // give reg104 = 0b1000 and reg65 = 0b0100.
        state.reg104 = state.reg110 & state.reg64;
        state.reg65 = state.reg64 & ~state.reg104;
        state.reg116 = state.reg65 ^ state.reg116;
        state.reg102 = state.reg139 | state.reg65;
        state.reg102 = state.reg111 ^ state.reg102;
        state.reg102 = state.reg102 ^ state.reg61;
        state.reg117 = state.reg65 ^ state.reg117;
        state.reg91 = state.reg117 & ~state.reg61;
        state.reg121 = state.reg117 ^ state.reg121;
        state.reg138 = state.reg104 ^ state.reg138;
        state.reg79 = state.reg138 ^ state.reg79;
        state.reg101 = state.reg104 & ~state.reg139;
        state.reg101 = state.reg101 & ~state.reg61;
        state.reg101 = state.reg65 ^ state.reg101;
        state.reg65 = state.reg139 | state.reg104;
        state.reg15 = state.reg64 | state.reg110;
        state.reg108 = state.reg15 & ~state.reg139;
        // reg15 ^ (reg139 | reg15) equals reg139 & ~reg15, so reg77 ends as (reg139 & ~reg15) ^
        // reg61.
        state.reg77 = state.reg139 | state.reg15;
        state.reg77 = state.reg15 ^ state.reg77;
        state.reg77 = state.reg77 ^ state.reg61;
        state.reg132 = state.reg139 | state.reg15;
        state.reg132 = state.reg111 ^ state.reg132;
        // Here reg20's long-held reg64 | reg61 is consumed; the sum waits for reg122.
        state.reg20 = state.reg132 ^ state.reg20;
        state.reg132 = state.reg15 & ~state.reg139;
        state.reg132 = state.reg104 ^ state.reg132;
        state.reg132 = state.reg132 & ~state.reg61;
        state.reg111 = state.reg15 & ~state.reg64;
        state.reg148 = state.reg111 ^ state.reg148;
        state.reg98 = state.reg111 ^ state.reg98;
        state.reg72 = state.reg98 ^ state.reg72;
        state.reg98 = state.reg61 & ~state.reg98;
        state.reg98 = state.reg117 ^ state.reg98;
        state.reg117 = state.reg139 | state.reg111;
        state.reg117 = state.reg104 ^ state.reg117;
        state.reg91 = state.reg117 ^ state.reg91;
        state.reg108 = state.reg111 ^ state.reg108;
        state.reg108 = state.reg61 | state.reg108;
        state.reg108 = state.reg138 ^ state.reg108;
        state.reg15 = state.reg139 | state.reg15;
        state.reg15 = state.reg6 ^ state.reg15;
        state.reg132 = state.reg15 ^ state.reg132;
        // reg100's value from the early reg129/reg130 term is consumed here; reg67's entry value
        // joins reg68, and reg69 absorbs the result and is not assigned again.
        state.reg100 = state.reg157 & state.reg100;
        state.reg100 = state.reg71 ^ state.reg100;
        state.reg67 = state.reg100 | state.reg67;
        state.reg67 = state.reg68 ^ state.reg67;
        state.reg69 = state.reg67 ^ state.reg69;
        // reg31 & ~(reg31 & reg69) equals reg31 & ~reg69, which is ORed with reg30 and masked by
        // reg32 to form reg68.
        state.reg67 = state.reg31 & state.reg69;
        state.reg68 = state.reg31 & ~state.reg67;
        state.reg68 = state.reg30 | state.reg68;
        state.reg68 = state.reg32 & state.reg68;
        // reg28 and reg27 still hold the reg30/reg31 masks from the third group, so the early and
        // late terms are joined here.
        state.reg28 = state.reg67 ^ state.reg28;
        state.reg28 = state.reg32 & ~state.reg28;
        state.reg27 = state.reg28 ^ state.reg27;
        state.reg27 = state.reg134 | state.reg27;
        // reg67 ^ (reg67 & ~reg30) equals reg67 & reg30. Both forms of reg28 with reg32 come from
        // that one value, the AND taken before the AND-NOT overwrites reg28.
        state.reg28 = state.reg67 & ~state.reg30;
        state.reg28 = state.reg67 ^ state.reg28;
        state.reg67 = state.reg32 & state.reg28;
        state.reg28 = state.reg32 & ~state.reg28;
        // reg100 = reg69 ^ reg31 is the shared operand below; reg30 | reg100 goes into reg71 and
        // reg157 alike, but only reg157 is XORed back with reg100, giving reg32 & ~(reg30 &
        // ~reg100).
        state.reg100 = state.reg69 ^ state.reg31;
        state.reg71 = state.reg30 | state.reg100;
        state.reg157 = state.reg30 | state.reg100;
        state.reg157 = state.reg100 ^ state.reg157;
        state.reg157 = state.reg32 & ~state.reg157;
        // reg100 ^ (reg100 & ~reg30) equals reg100 & reg30, which both reg67 and reg68 absorb.
        state.reg15 = state.reg100 & ~state.reg30;
        state.reg15 = state.reg100 ^ state.reg15;
        state.reg67 = state.reg15 ^ state.reg67;
        state.reg68 = state.reg15 ^ state.reg68;
        // reg29 still holds reg31 & ~reg30 from the third group. The AND with reg32 is taken
        // before the AND-NOT that overwrites reg29.
        state.reg29 = state.reg100 ^ state.reg29;
        state.reg157 = state.reg29 ^ state.reg157;
        state.reg157 = state.reg33 | state.reg157;
        state.reg157 = state.reg68 ^ state.reg157;
        state.reg157 = state.reg134 | state.reg157;
        state.reg68 = state.reg32 & state.reg29;
        state.reg29 = state.reg29 & ~state.reg32;
        state.reg100 = state.reg30 | state.reg100;
        state.reg100 = state.reg69 ^ state.reg100;
        state.reg15 = state.reg69 & ~state.reg31;
        state.reg15 = state.reg15 ^ state.reg30;
        state.reg29 = state.reg15 ^ state.reg29;
        state.reg6 = state.reg30 | state.reg69;
        state.reg6 = state.reg32 & ~state.reg6;
        state.reg6 = state.reg100 ^ state.reg6;
        state.reg6 = state.reg6 & ~state.reg33;
        // With reg100 = reg69 | reg31, clearing reg31 leaves reg69 & ~reg31. reg68 then waits for
        // reg89 before reg25 absorbs it.
        state.reg100 = state.reg69 | state.reg31;
        state.reg138 = state.reg32 & state.reg100;
        state.reg138 = state.reg15 ^ state.reg138;
        state.reg6 = state.reg138 ^ state.reg6;
        state.reg100 = state.reg100 & ~state.reg31;
        state.reg68 = state.reg100 ^ state.reg68;
        state.reg68 = state.reg33 | state.reg68;
        state.reg68 = state.reg67 ^ state.reg68;
        state.reg68 = state.reg134 & state.reg68;
        // reg122 absorbs this and gates the terms left by the reg110 block: most steps take reg122
        // & X or reg122 & ~X and XOR in another term.
        state.reg105 = state.reg69 | state.reg105;
        state.reg105 = state.reg126 ^ state.reg105;
        state.reg122 = state.reg105 ^ state.reg122;
        state.reg105 = state.reg144 | state.reg122;
        state.reg72 = state.reg122 & ~state.reg72;
        state.reg72 = state.reg121 ^ state.reg72;
        state.reg116 = state.reg122 & state.reg116;
        state.reg116 = state.reg106 ^ state.reg116;
        state.reg116 = state.reg116 | state.reg128;
        // With reg55 = 0b1100 and reg122 = 0b1010 these mixes give reg106 = 0b0010, reg121 =
        // reg148 = 0b1110, reg132 = 0b1000, reg98 = 0b0100 and reg101 = 0b1000; reg79 ends as
        // 0b0110.
        state.reg106 = state.reg122 & ~state.reg55;
        state.reg121 = state.reg55 | state.reg106;
        state.reg107 = state.reg122 & ~state.reg107;
        state.reg107 = state.reg91 ^ state.reg107;
        state.reg65 = state.reg122 & ~state.reg65;
        state.reg65 = state.reg148 ^ state.reg65;
        state.reg65 = state.reg128 | state.reg65;
        state.reg148 = state.reg55 | state.reg122;
        state.reg101 = state.reg122 & state.reg101;
        state.reg101 = state.reg102 ^ state.reg101;
        state.reg116 = state.reg101 ^ state.reg116;
        // reg41 was a mask for many earlier steps; only the reg38/reg39 mixes near the end see
        // this new value.
        state.reg41 = state.reg116 ^ state.reg41;
        state.reg132 = state.reg122 & ~state.reg132;
        state.reg132 = state.reg98 ^ state.reg132;
        state.reg65 = state.reg132 ^ state.reg65;
        // reg31 is never assigned in this method, so every use of it, here included, sees its
        // entry value.
        state.reg65 = state.reg65 ^ state.reg31;
        state.reg132 = state.reg122 & state.reg55;
        state.reg98 = state.reg55 & ~state.reg122;
        state.reg116 = state.reg144 & ~state.reg98;
        state.reg101 = state.reg55 & ~state.reg98;
        state.reg20 = state.reg122 & state.reg20;
        state.reg20 = state.reg77 ^ state.reg20;
        state.reg20 = state.reg128 | state.reg20;
        state.reg20 = state.reg107 ^ state.reg20;
        // reg20 here carries the term built from reg64 | reg61 and reg132; reg86 absorbs it.
        state.reg86 = state.reg20 ^ state.reg86;
        state.reg79 = state.reg122 & state.reg79;
        state.reg79 = state.reg108 ^ state.reg79;
        state.reg79 = state.reg79 & ~state.reg128;
        state.reg79 = state.reg72 ^ state.reg79;
        // reg93 is reassigned here, so its later uses with reg63, reg80, reg120 and reg109 see
        // this value.
        state.reg93 = state.reg79 ^ state.reg93;
        state.reg79 = state.reg122 ^ state.reg55;
        // reg140 absorbs this and later gates reg91, reg82 and reg77. reg136 is then reused twice;
        // reg69 ^ (reg30 | reg69) equals reg30 & ~reg69.
        state.reg136 = state.reg69 | state.reg136;
        state.reg136 = state.reg131 ^ state.reg136;
        state.reg140 = state.reg136 ^ state.reg140;
        state.reg136 = state.reg69 & ~state.reg30;
        state.reg136 = state.reg31 ^ state.reg136;
        state.reg28 = state.reg136 ^ state.reg28;
        state.reg136 = state.reg30 | state.reg69;
        state.reg136 = state.reg69 ^ state.reg136;
        state.reg131 = state.reg32 & ~state.reg136;
        state.reg131 = state.reg71 ^ state.reg131;
        state.reg131 = state.reg33 | state.reg131;
        // reg135 absorbs this and gates the terms left by the reg113 block; most pairs compute Y ^
        // (reg135 & X), which is Y where reg135 is clear and Y ^ X where it is set.
        state.reg124 = state.reg69 | state.reg124;
        state.reg124 = state.reg147 ^ state.reg124;
        state.reg135 = state.reg124 ^ state.reg135;
        state.reg66 = state.reg135 & state.reg66;
        state.reg66 = state.reg89 ^ state.reg66;
        state.reg66 = state.reg92 & state.reg66;
        state.reg133 = state.reg135 & state.reg133;
        state.reg133 = state.reg90 ^ state.reg133;
        state.reg133 = state.reg133 | state.reg92;
        state.reg75 = state.reg135 & state.reg75;
        state.reg75 = state.reg10 ^ state.reg75;
        state.reg75 = state.reg92 | state.reg75;
        state.reg74 = state.reg135 & state.reg74;
        state.reg74 = state.reg95 ^ state.reg74;
        state.reg74 = state.reg74 & ~state.reg92;
        state.reg76 = state.reg135 & state.reg76;
        state.reg76 = state.reg73 ^ state.reg76;
        state.reg75 = state.reg76 ^ state.reg75;
        // reg39 is reassigned here, after all its uses as a mask above; the reg38/reg39 mixes at
        // the end use this value.
        state.reg39 = state.reg75 ^ state.reg39;
        state.reg16 = state.reg135 & ~state.reg16;
        state.reg16 = state.reg125 ^ state.reg16;
        state.reg133 = state.reg16 ^ state.reg133;
        // With reg63 = 0b1100 and reg93 = 0b1010: reg133 = 0b1000 (reg93 & reg63), reg125 =
        // 0b1110, reg75 = 0b0110 and reg76 = 0b0010.
        state.reg63 = state.reg133 ^ state.reg63;
        state.reg133 = state.reg93 & ~state.reg63;
        state.reg133 = state.reg93 ^ state.reg133;
        state.reg125 = state.reg63 | state.reg93;
        state.reg75 = state.reg93 ^ state.reg63;
        state.reg76 = state.reg93 & ~state.reg63;
        state.reg66 = state.reg16 ^ state.reg66;
        state.reg119 = state.reg66 ^ state.reg119;
        state.reg99 = state.reg135 & state.reg99;
        state.reg99 = state.reg70 ^ state.reg99;
        state.reg74 = state.reg99 ^ state.reg74;
        state.reg80 = state.reg74 ^ state.reg80;
        // reg74 and reg99 wait for the reg109 block.
        state.reg74 = state.reg93 | state.reg80;
        state.reg99 = state.reg93 & ~state.reg80;
        // reg82 is the term left from the reg113 block; reg83 absorbs it along with reg84's entry
        // value.
        state.reg82 = state.reg82 & ~state.reg69;
        state.reg82 = state.reg84 ^ state.reg82;
        state.reg83 = state.reg82 ^ state.reg83;
        state.reg82 = state.reg137 & state.reg83;
        // With reg83 = 0b1100 and reg21 = 0b1010: reg84 = 0b0110, reg66 = 0b0010, reg16 = reg73 =
        // 0b1110, reg95 = 0b0100 and reg10 = 0b1000.
        state.reg84 = state.reg21 ^ state.reg83;
        state.reg70 = state.reg137 & state.reg84;
        state.reg66 = state.reg21 & ~state.reg83;
        state.reg16 = state.reg83 | state.reg66;
        state.reg73 = state.reg21 | state.reg83;
        state.reg95 = state.reg83 & ~state.reg21;
        state.reg10 = state.reg83 & ~state.reg95;
        state.reg90 = state.reg23 & ~state.reg95;
        // reg89 = reg69 & ~reg30 is read here and again when reg89 is rebuilt for reg25. reg27
        // carries the late reg134 term; reg150 absorbs the sum.
        state.reg89 = state.reg69 & ~state.reg30;
        state.reg124 = state.reg89 & ~state.reg32;
        state.reg124 = state.reg33 | state.reg124;
        state.reg124 = state.reg29 ^ state.reg124;
        state.reg27 = state.reg124 ^ state.reg27;
        state.reg150 = state.reg27 ^ state.reg150;
        // reg150 gates four terms from the reg113 block: reg11 into reg145, reg82 into the reg69
        // term, reg103 into reg120 and reg112 into reg78; each of those three masks is assigned
        // here for the second and last time.
        state.reg11 = state.reg150 & ~state.reg11;
        state.reg11 = state.reg123 ^ state.reg11;
        state.reg145 = state.reg11 ^ state.reg145;
        state.reg11 = state.reg145 & ~state.reg86;
        state.reg123 = state.reg119 | state.reg145;
        state.reg27 = state.reg145 & state.reg86;
        state.reg82 = state.reg150 & ~state.reg82;
        state.reg82 = state.reg87 ^ state.reg82;
        state.reg82 = state.reg82 ^ state.reg69;
        state.reg87 = state.reg82 & state.reg65;
        state.reg103 = state.reg150 & ~state.reg103;
        state.reg103 = state.reg97 ^ state.reg103;
        state.reg120 = state.reg103 ^ state.reg120;
        // reg120's new value is read here and again in the reg109 block.
        state.reg103 = state.reg120 & ~state.reg93;
        state.reg97 = state.reg93 | state.reg120;
        state.reg112 = state.reg150 & state.reg112;
        state.reg112 = state.reg12 ^ state.reg112;
        state.reg78 = state.reg112 ^ state.reg78;
        state.reg112 = state.reg78 & ~state.reg63;
        state.reg12 = state.reg63 | state.reg78;
        // reg136 here is reg30 & ~reg69 and reg28 carries the reg31/reg136 term; reg25 absorbs the
        // result and steers the block that follows.
        state.reg89 = state.reg32 & state.reg89;
        state.reg89 = state.reg136 ^ state.reg89;
        state.reg89 = state.reg33 | state.reg89;
        state.reg89 = state.reg28 ^ state.reg89;
        state.reg68 = state.reg89 ^ state.reg68;
        state.reg25 = state.reg68 ^ state.reg25;
        // reg73 is still reg21 | reg83 here; it is XORed with reg25 only after this read.
        state.reg68 = state.reg25 & ~state.reg73;
        state.reg68 = state.reg137 & state.reg68;
        state.reg28 = state.reg25 & ~state.reg83;
        state.reg28 = state.reg137 | state.reg28;
        state.reg73 = state.reg73 ^ state.reg25;
        state.reg68 = state.reg73 ^ state.reg68;
        state.reg136 = state.reg25 & state.reg21;
        state.reg136 = state.reg83 ^ state.reg136;
        state.reg136 = state.reg137 & state.reg136;
        state.reg124 = state.reg25 & ~state.reg95;
        state.reg124 = state.reg66 ^ state.reg124;
        state.reg29 = state.reg137 & state.reg124;
        state.reg29 = state.reg10 ^ state.reg29;
        // reg82 still carries the reg69 term from the reg150 step.
        state.reg147 = state.reg25 & state.reg16;
        state.reg147 = state.reg21 ^ state.reg147;
        state.reg82 = state.reg147 ^ state.reg82;
        state.reg82 = state.reg23 & state.reg82;
        // reg26 | reg147 is computed twice; reg71 keeps one copy while reg147 is XORed with reg25.
        state.reg147 = state.reg115 | state.reg25;
        state.reg71 = state.reg26 | state.reg147;
        state.reg147 = state.reg26 | state.reg147;
        state.reg147 = state.reg25 ^ state.reg147;
        // The AND form with reg137 is taken before the AND-NOT form overwrites reg72.
        state.reg72 = state.reg25 & ~state.reg21;
        state.reg72 = state.reg84 ^ state.reg72;
        state.reg108 = state.reg137 & state.reg72;
        state.reg72 = state.reg72 & ~state.reg137;
        state.reg20 = state.reg25 & ~state.reg10;
        state.reg20 = state.reg83 ^ state.reg20;
        // reg107 = reg25 & reg115 feeds reg77, reg102 and reg91; at this stage, wherever reg52 is
        // set, reg77 is zero and reg91 is one.
        state.reg107 = state.reg25 & state.reg115;
        state.reg77 = state.reg107 & ~state.reg21;
        state.reg77 = state.reg1 ^ state.reg77;
        state.reg77 = state.reg77 & ~state.reg52;
        state.reg102 = state.reg107 & ~state.reg26;
        state.reg91 = state.reg107 ^ state.reg26;
        state.reg91 = state.reg91 | state.reg21;
        state.reg91 = state.reg107 ^ state.reg91;
        state.reg91 = state.reg52 | state.reg91;
        // reg95 ^ (reg25 & ~reg95) equals reg95 | reg25.
        state.reg126 = state.reg25 & ~state.reg95;
        state.reg126 = state.reg95 ^ state.reg126;
        state.reg126 = state.reg126 & ~state.reg137;
        state.reg126 = state.reg124 ^ state.reg126;
        state.reg90 = state.reg126 ^ state.reg90;
        // The AND with reg21 must be taken before reg71 is replaced by the AND-NOT form.
        state.reg126 = state.reg115 ^ state.reg25;
        state.reg71 = state.reg126 ^ state.reg71;
        state.reg124 = state.reg21 & state.reg71;
        state.reg124 = state.reg52 | state.reg124;
        state.reg71 = state.reg21 & ~state.reg71;
        state.reg67 = state.reg26 | state.reg126;
        state.reg100 = state.reg67 | state.reg21;
        state.reg100 = state.reg147 ^ state.reg100;
        state.reg91 = state.reg100 ^ state.reg91;
        state.reg91 = state.reg140 & state.reg91;
        state.reg67 = state.reg67 & ~state.reg21;
        // reg25 & ~(reg25 & ~reg115) equals reg25 & reg115, so reg100 ends built from reg26 |
        // (reg25 & reg115).
        state.reg100 = state.reg25 & ~state.reg115;
        state.reg149 = state.reg100 ^ state.reg149;
        state.reg149 = state.reg149 & ~state.reg52;
        state.reg147 = state.reg100 ^ state.reg26;
        state.reg100 = state.reg25 & ~state.reg100;
        state.reg100 = state.reg26 | state.reg100;
        state.reg100 = state.reg107 ^ state.reg100;
        state.reg100 = state.reg21 & ~state.reg100;
        state.reg100 = state.reg126 ^ state.reg100;
        // reg95 ^ (reg25 & reg95) equals reg95 & ~reg25; reg73 here is reg21 | reg83 with reg25
        // XORed in.
        state.reg138 = state.reg25 & state.reg95;
        state.reg138 = state.reg95 ^ state.reg138;
        state.reg138 = state.reg137 & ~state.reg138;
        state.reg138 = state.reg73 ^ state.reg138;
        state.reg82 = state.reg138 ^ state.reg82;
        state.reg138 = state.reg25 & ~state.reg21;
        state.reg138 = state.reg83 ^ state.reg138;
        state.reg72 = state.reg138 ^ state.reg72;
        state.reg72 = state.reg23 & ~state.reg72;
        state.reg73 = state.reg137 & ~state.reg138;
        state.reg73 = state.reg20 ^ state.reg73;
        state.reg73 = state.reg23 & state.reg73;
        // reg84 ^ (reg25 & ~reg84) equals reg84 | reg25. Wherever reg57 is set, reg70 becomes all
        // ones before reg73 is XORed in.
        state.reg20 = state.reg25 & ~state.reg84;
        state.reg20 = state.reg84 ^ state.reg20;
        state.reg70 = state.reg20 ^ state.reg70;
        state.reg70 = state.reg23 & ~state.reg70;
        state.reg70 = state.reg29 ^ state.reg70;
        state.reg70 = state.reg57 | state.reg70;
        state.reg20 = state.reg137 & ~state.reg20;
        state.reg29 = state.reg25 & ~state.reg66;
        state.reg29 = state.reg84 ^ state.reg29;
        state.reg29 = state.reg137 | state.reg29;
        state.reg29 = state.reg138 ^ state.reg29;
        state.reg73 = state.reg29 ^ state.reg73;
        state.reg70 = state.reg73 ^ state.reg70;
        // The only reassignment of reg24 after the second group.
        state.reg24 = state.reg70 ^ state.reg24;
        state.reg123 = state.reg24 & state.reg123;
        // reg70 ^ (reg137 & ~reg70) equals reg70 | reg137.
        state.reg70 = state.reg25 & ~state.reg21;
        state.reg70 = state.reg10 ^ state.reg70;
        state.reg10 = state.reg137 & ~state.reg70;
        state.reg10 = state.reg70 ^ state.reg10;
        state.reg70 = state.reg25 & state.reg83;
        // reg84's value from the reg83 step is read here before reg84 is overwritten.
        state.reg70 = state.reg84 ^ state.reg70;
        state.reg84 = state.reg137 & state.reg70;
        state.reg84 = state.reg21 ^ state.reg84;
        state.reg84 = state.reg23 & state.reg84;
        state.reg84 = state.reg136 ^ state.reg84;
        state.reg84 = state.reg57 | state.reg84;
        state.reg28 = state.reg70 ^ state.reg28;
        state.reg72 = state.reg28 ^ state.reg72;
        state.reg84 = state.reg72 ^ state.reg84;
        // reg109 absorbs the sum and, with reg120, reg93 and reg80, feeds the last terms of reg97,
        // reg99, reg103, reg28, reg29 and reg74, among others.
        state.reg109 = state.reg84 ^ state.reg109;
        // reg120 & ~(reg120 & ~reg109) equals reg120 & reg109: reg120 = 0b1100 and reg109 = 0b1010
        // give reg84 = 0b0100 and reg72 = 0b1000.
        state.reg84 = state.reg120 & ~state.reg109;
        state.reg72 = state.reg120 & ~state.reg84;
        state.reg97 = state.reg84 ^ state.reg97;
        state.reg97 = state.reg97 & ~state.reg80;
        state.reg97 = state.reg109 ^ state.reg97;
        state.reg28 = state.reg93 | state.reg84;
        state.reg28 = state.reg120 ^ state.reg28;
        state.reg28 = state.reg80 | state.reg28;
        state.reg70 = state.reg93 | state.reg84;
        state.reg136 = state.reg84 & ~state.reg93;
        state.reg73 = state.reg109 & ~state.reg120;
        // reg93 | reg73 is computed twice: one copy joins the old reg72 for reg138 before reg72 is
        // rebuilt, the other joins the rebuilt reg72 for reg29.
        state.reg29 = state.reg93 | state.reg73;
        state.reg138 = state.reg93 | state.reg73;
        state.reg138 = state.reg72 ^ state.reg138;
        state.reg72 = state.reg120 | state.reg73;
        state.reg29 = state.reg72 ^ state.reg29;
        state.reg29 = state.reg80 | state.reg29;
        state.reg72 = state.reg72 & ~state.reg93;
        state.reg72 = state.reg109 ^ state.reg72;
        state.reg29 = state.reg72 ^ state.reg29;
        state.reg73 = state.reg73 & ~state.reg93;
        state.reg73 = state.reg84 ^ state.reg73;
        state.reg99 = state.reg73 ^ state.reg99;
        state.reg73 = state.reg120 | state.reg109;
        state.reg103 = state.reg73 ^ state.reg103;
        state.reg73 = state.reg80 & ~state.reg103;
        state.reg73 = state.reg109 ^ state.reg73;
        state.reg28 = state.reg103 ^ state.reg28;
        state.reg103 = state.reg109 ^ state.reg93;
        state.reg84 = state.reg103 | state.reg80;
        state.reg84 = state.reg136 ^ state.reg84;
        state.reg103 = state.reg103 | state.reg80;
        state.reg103 = state.reg138 ^ state.reg103;
        state.reg138 = state.reg109 ^ state.reg120;
        state.reg70 = state.reg138 ^ state.reg70;
        state.reg74 = state.reg70 ^ state.reg74;
        // Masked by ~reg57, whereas the reg70 and reg84 steps above OR in reg57; reg38 absorbs the
        // sum.
        state.reg70 = state.reg25 & state.reg16;
        state.reg20 = state.reg70 ^ state.reg20;
        state.reg20 = state.reg23 & state.reg20;
        state.reg20 = state.reg68 ^ state.reg20;
        state.reg20 = state.reg20 & ~state.reg57;
        state.reg20 = state.reg90 ^ state.reg20;
        state.reg38 = state.reg20 ^ state.reg38;
        // With reg38 = 0b1100, reg39 = 0b1010 and reg41 = 0b0110: reg20 = reg90 = 0b0100, reg68 =
        // reg70 = reg72 = 0b1000, reg138 = 0b0100 and reg136 = 0b0110.
        state.reg20 = state.reg38 & ~state.reg39;
        state.reg90 = state.reg38 & ~state.reg39;
        state.reg68 = state.reg38 & state.reg39;
        state.reg70 = state.reg38 & state.reg39;
        state.reg138 = state.reg38 & state.reg41;
        state.reg136 = state.reg39 ^ state.reg38;
        state.reg136 = state.reg41 & state.reg136;
        state.reg72 = state.reg38 & state.reg39;
        // reg16 is still reg83 | reg21 and reg66 is still reg21 & ~reg83 here; reg158 absorbs the
        // chain.
        state.reg16 = state.reg25 & state.reg16;
        state.reg16 = state.reg66 ^ state.reg16;
        state.reg108 = state.reg16 ^ state.reg108;
        state.reg108 = state.reg23 & ~state.reg108;
        state.reg108 = state.reg10 ^ state.reg108;
        state.reg108 = state.reg108 & ~state.reg57;
        state.reg108 = state.reg82 ^ state.reg108;
        state.reg158 = state.reg108 ^ state.reg158;
        // reg108 | reg25 with reg108 = reg115 & ~reg25 equals reg115 | reg25: reg115 = 0b1100 and
        // reg25 = 0b1010 give 0b0100 and then 0b1110.
        state.reg108 = state.reg115 & ~state.reg25;
        state.reg82 = state.reg108 | state.reg25;
        state.reg10 = state.reg82 & ~state.reg26;
        state.reg10 = state.reg115 ^ state.reg10;
        state.reg67 = state.reg10 ^ state.reg67;
        state.reg124 = state.reg67 ^ state.reg124;
        state.reg91 = state.reg124 ^ state.reg91;
        // reg91 here is the reg140-gated term, and reg65 holds the value XORed with reg31 in the
        // reg122 block; below, reg124 equals reg16 and reg67 equals reg66.
        state.reg91 = state.reg91 ^ state.reg30;
        state.reg124 = state.reg65 | state.reg91;
        state.reg67 = state.reg91 & ~state.reg65;
        state.reg16 = state.reg65 | state.reg91;
        state.reg66 = state.reg91 & ~state.reg65;
        state.reg71 = state.reg10 ^ state.reg71;
        // reg82 keeps reg115 | reg25 with reg26 and reg21 cleared before reg102 joins.
        state.reg82 = state.reg82 & ~state.reg26;
        state.reg82 = state.reg82 & ~state.reg21;
        state.reg82 = state.reg102 ^ state.reg82;
        state.reg82 = state.reg140 & ~state.reg82;
        // reg8 still holds reg115 & ~reg26 from the reg26 step; wherever reg52 is set it becomes
        // one before reg102 is XORed in.
        state.reg8 = state.reg108 ^ state.reg8;
        state.reg8 = state.reg8 | state.reg21;
        state.reg8 = state.reg26 ^ state.reg8;
        state.reg8 = state.reg52 | state.reg8;
        // reg102 is read for reg95 before it is rewritten with reg126.
        state.reg102 = state.reg26 | state.reg108;
        state.reg102 = state.reg115 ^ state.reg102;
        state.reg95 = state.reg21 & state.reg102;
        state.reg95 = state.reg147 ^ state.reg95;
        state.reg95 = state.reg95 & ~state.reg52;
        state.reg95 = state.reg100 ^ state.reg95;
        state.reg102 = state.reg102 & ~state.reg21;
        state.reg102 = state.reg126 ^ state.reg102;
        state.reg8 = state.reg102 ^ state.reg8;
        // reg108 ^ (reg108 & ~reg26) equals reg108 & reg26; reg118 absorbs the final reg77.
        state.reg102 = state.reg108 & ~state.reg26;
        state.reg102 = state.reg108 ^ state.reg102;
        state.reg102 = state.reg21 & state.reg102;
        state.reg102 = state.reg1 ^ state.reg102;
        state.reg77 = state.reg102 ^ state.reg77;
        state.reg77 = state.reg140 & ~state.reg77;
        state.reg77 = state.reg95 ^ state.reg77;
        state.reg118 = state.reg77 ^ state.reg118;
        // With reg118 = 0b1100 and reg119 = 0b1010: reg77 = reg102 = 0b0100, reg95 = 0b0110 and
        // reg1 = reg100 = 0b1000.
        state.reg77 = state.reg118 & ~state.reg119;
        state.reg95 = state.reg119 ^ state.reg118;
        state.reg102 = state.reg118 & ~state.reg119;
        state.reg1 = state.reg118 & state.reg119;
        state.reg100 = state.reg118 & state.reg119;
        // reg26 | reg108 repeats the OR taken for reg102 above; wherever reg26 is set, reg15 is
        // the inverse of reg126, which is reg115 ^ reg25.
        state.reg15 = state.reg26 | state.reg108;
        state.reg15 = state.reg126 ^ state.reg15;
    }
}
