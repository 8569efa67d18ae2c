/*
 * Applies one fixed, branch-free Boolean network to the fields of a shared CipherState, using only
 * AND, OR, XOR and NOT (often as AND-NOT), so each bit position of the fields is computed
 * independently of every other. BitsliceRoundFunction keeps the state handed to its constructor,
 * and transform rewrites that state in one straight-line pass. Fields double as scratch registers:
 * a field may take a temporary, be read several times, then be overwritten again, so each
 * statement's meaning depends on its exact place in the sequence. Other fields are updated by
 * XOR-ing a freshly built term into their previous value, which carries their incoming contents
 * into the result.
 */
package crypto;

/**
 * Holds nothing beyond the CipherState reference, so what transform computes depends entirely on
 * that object's field values at the moment of the call.
 */
final class BitsliceRoundFunction implements BlockTransform
{
    /**
     * Held by reference and mutated by transform. Calls sharing one CipherState must not overlap,
     * since each step reads fields that earlier steps wrote.
     */
    private final CipherState state;

    /**
     * A null argument is stored as given and surfaces as a NullPointerException on the first call
     * to transform.
     */
    BitsliceRoundFunction(CipherState cipherState)
    {
        state = cipherState;
    }

    // Updates the shared state in place; neither buffer is read or written.
    @Override
    public final void transform(byte[] input, byte[] output)
    {
        // g ends as (((A & ao) ^ bJ) | Q) & ~bu. This block reads bJ and ao before either is
        // reassigned further down, so moving it later would feed it the rewritten values.
        state.g = state.A & state.ao;
        state.g = state.bJ ^ state.g;
        state.g = state.g | state.Q;
        state.g = state.g & ~state.bu;

        // cv = Y ^ (A & ~p). With A = 1100 and p = 1010 in binary, A & ~p is 0100, so the XOR
        // flips Y only where A is set and p is clear.
        state.cv = state.A & ~state.p;
        state.cv = state.Y ^ state.cv;
        // bO absorbs cv by XOR, so bO's previous contents stay mixed into the result, and g in
        // turn absorbs the new bO.
        state.bO = state.cv ^ state.bO;
        state.g = state.bO ^ state.g;

        // Reads the old cz on the right before replacing it, giving cz = cC ^ (A & ~old cz), which
        // is then chained into bI and cs by XOR.
        state.cz = state.A & ~state.cz;
        state.cz = state.cC ^ state.cz;
        state.bI = state.cz ^ state.bI;
        state.cs = state.bI ^ state.cs;

        // bI is reused as a temporary here; its value from the block above has already been folded
        // into cs, so overwriting it loses nothing still needed.
        state.bI = state.A & ~state.p;
        state.bI = state.ao ^ state.bI;
        state.aW = state.bI ^ state.aW;
        state.bS = state.aW ^ state.bS;

        state.aW = state.A & ~state.Y;
        state.S = state.aW ^ state.S;
        state.am = state.S ^ state.am;

        // This is the last read of bJ's incoming value. bJ then holds cy ^ (A & bJ), is folded
        // into cm, and is afterwards narrowed by Q and XOR-ed with at.
        state.bJ = state.A & state.bJ;
        state.bJ = state.cy ^ state.bJ;
        state.cm = state.bJ ^ state.cm;
        state.bJ = state.Q & state.bJ;
        state.bJ = state.at ^ state.bJ;

        // cE starts from its own old value: cE ^ A, then Q & ~that, ^ bx, | bu, and finally XOR
        // with the cm just updated above, so this block must follow the cm update.
        state.cE = state.cE ^ state.A;
        state.cE = state.Q & ~state.cE;
        state.cE = state.bx ^ state.cE;
        state.cE = state.bu | state.cE;
        state.cE = state.cm ^ state.cE;

        // Chained XORs leave e equal to old e ^ aE ^ aX ^ by ^ bs, with by, aX and aE holding the
        // partial sums along the way. Every later term built from e depends on this update.
        state.by = state.bs ^ state.by;
        state.aX = state.by ^ state.aX;
        state.aE = state.aX ^ state.aE;
        state.e = state.aE ^ state.e;

        // by simplifies to e & ~n, because (n | e) & ~n drops every bit where n is set. With e = 1
        // and n = 0 the bit survives; with n = 1 it is cleared.
        state.aE = state.n | state.e;
        state.aX = state.L | state.aE;
        state.by = state.aE & ~state.n;
        // aE becomes e ^ ((n | e) & ~L). For a bit with e = 1, n = 0 and L = 0 the inner term is
        // 1, so aE is 0 there.
        state.aE = state.aE & ~state.L;
        state.aE = state.e ^ state.aE;

        // bs now holds e & n. cm combines it as (e & ~n) ^ (L | bs), using the by from the block
        // above before by is overwritten next.
        state.bs = state.e & state.n;
        state.cm = state.L | state.bs;
        state.cm = state.by ^ state.cm;
        state.cj = state.cm ^ state.cj;

        // (L | bs) ^ bs leaves L & ~bs, so by becomes L & ~bs. cy likewise ends as D & ~(bs & L),
        // since bs ^ (bs & ~L) is bs & L.
        state.by = state.L | state.bs;
        state.by = state.bs ^ state.by;
        state.bx = state.bs & ~state.L;
        state.at = state.L | state.bs;
        state.at = state.D & state.at;
        state.cy = state.bs & ~state.L;
        state.cy = state.bs ^ state.cy;
        state.cy = state.D & ~state.cy;

        // bs is reused for bY & ~e; its previous value (e & n) has already been consumed by cm,
        // by, bx, at and cy.
        state.bs = state.bY & ~state.e;
        state.X = state.bs ^ state.X;
        state.X = state.br | state.X;

        // (H & ~bs) ^ bs equals H | bs because the two parts never share a set bit, so S becomes
        // (H | bs) & ~br.
        state.S = state.H & ~state.bs;
        state.S = state.bs ^ state.S;
        state.S = state.S & ~state.br;

        state.aW = state.H & ~state.bs;
        state.aW = state.e ^ state.aW;
        state.X = state.aW ^ state.X;

        // Recomputes H & ~bs. The identical term was built two steps earlier, but aW has since
        // been XOR-ed with e and consumed into X.
        state.aW = state.H & ~state.bs;

        // bI = e | bs. ao takes bI & ~br and C absorbs bI before bI is rewritten as bs ^ (H & bI).
        state.bI = state.e | state.bs;
        state.ao = state.bI & ~state.br;

        state.C = state.bI ^ state.C;

        // cz must read bI before bI is narrowed by H on the following line; swapping the two would
        // change cz.
        state.cz = state.bI ^ state.H;
        state.bI = state.H & state.bI;
        state.bI = state.bs ^ state.bI;
        state.cC = state.bI & ~state.br;

        state.bO = state.H & ~state.e;
        state.cv = state.br | state.bO;
        state.cv = state.cz ^ state.cv;
        state.cv = state.Z | state.cv;

        // cz is reused for e ^ n, which feeds aa, ck, aX and by below. Its earlier value was last
        // read in cv.
        state.cz = state.e ^ state.n;

        state.aa = state.cz & ~state.L;
        state.aa = state.e ^ state.aa;

        // ck becomes aG & ~(aE ^ (D & ~cz)), reading the aE from the e/n/L block. aX, still L | (n
        // | e), is XOR-ed with cz and masked by D.
        state.ck = state.D & ~state.cz;
        state.ck = state.aE ^ state.ck;
        state.ck = state.aG & ~state.ck;
        state.aX = state.cz ^ state.aX;
        state.aX = state.D & ~state.aX;
        state.aX = state.aa ^ state.aX;

        state.aa = state.cz & ~state.L;
        state.aa = state.n ^ state.aa;

        state.aE = state.D & ~state.aa;
        state.aE = state.e ^ state.aE;
        state.aE = state.aG & state.aE;
        state.aE = state.cj ^ state.aE;

        state.aa = state.D & ~state.aa;
        state.aa = state.by ^ state.aa;
        state.aa = state.aG & ~state.aa;

        state.by = state.D & ~state.cz;
        state.by = state.cm ^ state.by;
        state.by = state.aG & state.by;
        state.by = state.aX ^ state.by;

        // Both lines read the by just computed, so aX = br | by must come before by is narrowed to
        // by & br.
        state.aX = state.br | state.by;
        state.by = state.by & state.br;

        // This XOR chain links the terms: the new be feeds cy = aP ^ be, and ci absorbs ck before
        // ci drives P, aG and F through masked terms.
        state.bx = state.cz ^ state.bx;
        state.cy = state.bx ^ state.cy;
        state.ck = state.cy ^ state.ck;
        state.cy = state.br | state.ck;
        state.cy = state.aE ^ state.cy;
        state.be = state.cy ^ state.be;
        state.cy = state.aP ^ state.be;
        state.ck = state.br & state.ck;
        state.ck = state.aE ^ state.ck;
        state.ci = state.ck ^ state.ci;
        state.bp = state.ci & state.bp;
        state.bp = state.bB ^ state.bp;
        state.P = state.bp ^ state.P;
        // i, cr and ag each first combine with ci through their old values. They are reset to M &
        // ~ci (i and cr) or M & ci (ag) only once those old values have been used.
        state.bp = state.ci ^ state.M;
        state.bB = state.M & state.ci;
        state.i = state.ci & ~state.i;
        state.i = state.cr ^ state.i;
        state.aG = state.i ^ state.aG;
        state.i = state.M & ~state.ci;
        state.cr = state.M & ~state.ci;
        state.ag = state.ci & ~state.ag;
        state.ag = state.cq ^ state.ag;
        state.F = state.ag ^ state.F;

        state.ag = state.M & state.ci;
        state.aF = state.aF & ~state.ci;
        state.aF = state.cq ^ state.aF;
        state.aF = state.aF ^ state.bY;
        state.at = state.bx ^ state.at;
        state.aa = state.at ^ state.aa;
        state.aX = state.aa ^ state.aX;
        state.I = state.aX ^ state.I;
        state.bS = state.I & state.bS;
        state.bS = state.aq ^ state.bS;
        state.cf = state.bS ^ state.cf;
        state.cs = state.I & state.cs;
        state.cs = state.cE ^ state.cs;
        state.d = state.cs ^ state.d;
        state.am = state.I & ~state.am;
        state.am = state.aw ^ state.am;
        state.V = state.am ^ state.V;
        // am, aw, cs and cE are all set to V & F here. Each copy then evolves differently below,
        // so they coincide only at this point.
        state.am = state.V & state.F;

        state.aw = state.V & state.F;
        state.cs = state.V & state.F;
        state.cE = state.V & state.F;
        state.bJ = state.I & ~state.bJ;
        state.bJ = state.g ^ state.bJ;
        state.n = state.bJ ^ state.n;
        // bJ = aG | n uses the n just updated by XOR with bJ, so it must follow that update.
        state.bJ = state.aG | state.n;
        state.by = state.aa ^ state.by;
        // bT is updated by XOR with by. The following terms all read this new bT, and q is applied
        // through |, & or & ~ to control which bits of each term survive.
        state.bT = state.by ^ state.bT;
        state.bk = state.bk & state.bT;
        state.bk = state.cp ^ state.bk;
        state.ai = state.ai & state.bT;
        state.ai = state.aT ^ state.ai;
        state.ai = state.ai & ~state.q;
        state.ai = state.bk ^ state.ai;
        state.bk = state.bT & ~state.aD;
        state.bk = state.ct ^ state.bk;
        state.bk = state.bk | state.q;
        state.ct = state.bT & ~state.bM;
        state.ct = state.a ^ state.ct;
        state.ct = state.ct | state.q;
        state.aQ = state.bT & ~state.aQ;
        state.aQ = state.bM ^ state.aQ;
        state.aQ = state.q & state.aQ;
        state.ae = state.ae & state.bT;
        state.ae = state.O ^ state.ae;
        // cp is widened by bT, XOR-ed with aD, then folded into both bk and aQ. Both must already
        // hold their bT/q terms when this happens.
        state.cp = state.bT | state.cp;
        state.cp = state.aD ^ state.cp;
        state.bk = state.cp ^ state.bk;
        state.aQ = state.cp ^ state.aQ;
        state.aY = state.aY ^ state.bT;
        state.ct = state.aY ^ state.ct;
        state.cl = state.bT & state.cl;
        state.cl = state.aT ^ state.cl;
        state.cl = state.cl | state.q;
        state.cl = state.ae ^ state.cl;
        state.ae = state.a & ~state.bT;
        state.ae = state.q | state.ae;
        state.aT = state.bT & ~state.aT;
        state.aT = state.aR ^ state.aT;
        state.ae = state.aT ^ state.ae;
        state.aT = state.bT & ~state.u;
        state.aT = state.au ^ state.aT;
        state.aT = state.aT & ~state.q;
        state.a = state.a ^ state.bT;
        state.aT = state.a ^ state.aT;
        state.bG = state.bT & ~state.bG;
        state.bG = state.cc ^ state.bG;
        state.bG = state.q | state.bG;
        state.cB = state.bT & state.cB;
        state.cB = state.cD ^ state.cB;
        state.bG = state.cB ^ state.bG;
        state.cB = state.H & ~state.e;
        state.cD = state.H & ~state.e;
        state.cD = state.bs ^ state.cD;
        state.cD = state.cD & ~state.br;
        state.cc = state.bY | state.e;
        // a, au and bs each take H & ~cc. bs then becomes cc ^ that, which equals cc | H since the
        // two parts share no set bit. cc is replaced by bY & e only after all three reads.
        state.a = state.H & ~state.cc;
        state.au = state.H & ~state.cc;
        state.au = state.bs ^ state.au;
        state.bs = state.H & ~state.cc;
        state.bs = state.cc ^ state.bs;
        state.cc = state.bY & state.e;
        // aR = e & ~bY complements cc within e: for a bit where e = 1, exactly one of cc and aR is
        // set, depending on bY.
        state.aR = state.e & ~state.bY;
        state.cD = state.aR ^ state.cD;
        state.cD = state.Z | state.cD;
        state.cD = state.X ^ state.cD;
        state.X = state.H & ~state.aR;
        state.X = state.aR ^ state.X;
        state.X = state.br & ~state.X;
        state.X = state.bO ^ state.X;
        state.X = state.Z | state.X;
        // bO = e & ~aR simplifies to e & bY. It feeds aY and aN before bO is rebuilt from br | aN.
        state.bO = state.e & ~state.aR;
        state.aY = state.br | state.bO;
        state.aN = state.bO ^ state.aN;
        state.cv = state.aN ^ state.cv;
        state.aN = state.H & state.aR;
        state.aN = state.aR ^ state.aN;
        state.cp = state.aN & state.br;
        state.cp = state.bO ^ state.cp;
        state.cp = state.Z | state.cp;
        state.ao = state.aN ^ state.ao;
        state.ao = state.Z | state.ao;
        state.bO = state.br | state.aN;
        state.bO = state.bI ^ state.bO;
        state.cp = state.bO ^ state.cp;
        state.aY = state.aN ^ state.aY;
        state.aY = state.aY & ~state.Z;
        // aN is reassigned to bY ^ e. This replaces the aR-based term, which has already fed cp,
        // ao, bO and aY.
        state.aN = state.bY ^ state.e;
        state.aW = state.aN ^ state.aW;
        state.aW = state.aW & ~state.br;
        state.aW = state.bs ^ state.aW;
        state.aY = state.aW ^ state.aY;
        // aY becomes bt & ~aY, is XOR-ed with cp, then XOR-ed into bF. The new bF is read
        // throughout the following block together with A, r and I.
        state.aY = state.bt & ~state.aY;
        state.aY = state.cp ^ state.aY;
        state.bF = state.aY ^ state.bF;
        state.aY = state.A & state.bF;
        state.aY = state.aY & ~state.I;
        state.aY = state.bb | state.aY;
        // cp = r ^ bF, so bs = cp ^ A equals r ^ bF ^ A. For a bit with r = 1, bF = 0 and A = 1
        // this gives 0.
        state.cp = state.r ^ state.bF;
        state.aW = state.A & state.cp;
        state.bs = state.cp ^ state.A;
        // bO = r & ~bF. bI and bM both start as A & bO; bM's copy is taken after bI has already
        // been XOR-ed with r.
        state.bO = state.r & ~state.bF;
        state.bI = state.A & state.bO;
        state.bI = state.r ^ state.bI;
        state.aD = state.bI | state.I;
        state.aD = state.r ^ state.aD;
        state.aD = state.bb | state.aD;
        state.bM = state.A & state.bO;
        state.by = state.I & ~state.bM;
        state.by = state.r ^ state.by;
        state.aa = state.I & ~state.bM;
        state.aa = state.cp ^ state.aa;
        state.bM = state.I & state.bM;
        state.bM = state.A ^ state.bM;
        state.bM = state.bM & ~state.bb;
        state.bM = state.aa ^ state.bM;
        state.aa = state.A & ~state.bO;
        state.aa = state.bF ^ state.aa;
        // (A & ~bF) ^ bF equals A | bF, so g holds A | bF before bS and g are masked by ~I.
        state.g = state.A & ~state.bF;
        state.g = state.bF ^ state.g;
        state.bS = state.g & ~state.I;
        state.bS = state.A ^ state.bS;
        state.bS = state.bb | state.bS;
        state.g = state.g & ~state.I;
        // ct is masked by bF, absorbs the aQ from the bT block, and is XOR-ed into L. The new L
        // then combines with d in the next few lines.
        state.ct = state.bF & ~state.ct;
        state.ct = state.aQ ^ state.ct;
        state.L = state.ct ^ state.L;
        // aq and aX both equal L & ~d, since L & ~(d & L) clears the shared bits; bx and cq both
        // equal d & ~L. With d = 1 and L = 0: ct = 1, aQ = 0, aq = aX = 0, at = 1, bx = cq = 1.
        state.ct = state.d ^ state.L;
        state.aQ = state.d & state.L;
        state.aq = state.L & ~state.aQ;
        state.aX = state.L & ~state.d;
        state.at = state.d | state.L;
        state.bx = state.at & ~state.L;
        state.cq = state.d & ~state.L;
        state.cl = state.bF & ~state.cl;
        state.cl = state.bk ^ state.cl;
        state.aL = state.cl ^ state.aL;
        state.cl = state.bF & state.r;
        state.cl = state.A & state.cl;
        state.cl = state.bO ^ state.cl;
        state.cl = state.I & state.cl;
        state.bk = state.r | state.bF;
        state.ck = state.A & ~state.bk;
        state.ck = state.bO ^ state.ck;
        state.ck = state.ck & ~state.I;
        state.bO = state.bk ^ state.A;
        state.cl = state.bO ^ state.cl;
        state.aD = state.cl ^ state.aD;
        state.aW = state.bk ^ state.aW;
        state.aW = state.aW | state.I;
        state.aW = state.bI ^ state.aW;
        state.ai = state.bF & ~state.ai;
        state.ai = state.bG ^ state.ai;
        state.ap = state.ai ^ state.ap;
        state.ai = state.A & ~state.bF;
        state.ai = state.I & ~state.ai;
        // bG passes through A & bF, cp, I, r, bb, aW, q and aD in turn before being XOR-ed into
        // bE. Every operand must already hold its value from the lines above.
        state.bG = state.A & state.bF;
        state.bG = state.cp ^ state.bG;
        state.bG = state.bG | state.I;
        state.bG = state.r ^ state.bG;
        state.bG = state.bG & ~state.bb;
        state.bG = state.aW ^ state.bG;
        state.bG = state.q & ~state.bG;
        state.bG = state.aD ^ state.bG;
        state.bE = state.bG ^ state.bE;
        state.aT = state.bF & ~state.aT;
        state.aT = state.ae ^ state.aT;
        state.x = state.aT ^ state.x;
        // aT = bF & ~r, so ae = bF & ~aT reduces to bF & r. With bF = 1 and r = 1, ae is 1; with r
        // = 0 it is 0.
        state.aT = state.bF & ~state.r;
        state.ae = state.bF & ~state.aT;
        state.ae = state.I & ~state.ae;
        state.ae = state.bb | state.ae;
        state.ae = state.by ^ state.ae;
        state.ae = state.q & ~state.ae;
        // g accumulates aT, bb, ck, q and bM before being XOR-ed into N. The new N then combines
        // with F, V, aL, d and x in the block that follows.
        state.g = state.aT ^ state.g;
        state.g = state.bb | state.g;
        state.g = state.ck ^ state.g;
        state.g = state.q & state.g;
        state.g = state.bM ^ state.g;
        state.N = state.g ^ state.N;
        // g is reused as N & F, so bM and ck both start as V & N & F.
        state.g = state.N & state.F;
        state.bM = state.V & state.g;
        state.bM = state.N ^ state.bM;
        state.bM = state.aL & ~state.bM;
        state.ck = state.V & state.g;
        // by = (F ^ (V & ~N)) | aL. aD = d & ~bG simplifies to d & ~N, because bG is N & d.
        state.by = state.V & ~state.N;
        state.by = state.F ^ state.by;
        state.by = state.by | state.aL;
        state.bG = state.N & state.d;
        state.aD = state.d & ~state.bG;
        state.cE = state.N ^ state.cE;
        state.aW = state.V & ~state.N;
        state.cp = state.N & ~state.d;
        // cl = F ^ N is the mask shared by bO, aE, cz, cm, aw and cj below; cz and cm both start
        // as V & cl.
        state.cl = state.F ^ state.N;
        state.bO = state.V & ~state.cl;
        state.bO = state.F ^ state.bO;
        state.bO = state.aL & state.bO;
        state.bO = state.N ^ state.bO;
        state.aE = state.V & ~state.cl;
        state.aE = state.g ^ state.aE;
        state.aE = state.aE & ~state.aL;
        state.cz = state.V & state.cl;
        state.cm = state.V & state.cl;
        state.aw = state.cl ^ state.aw;
        state.aw = state.aw & ~state.aL;
        state.cj = state.V & ~state.cl;
        state.cu = state.N & state.x;
        // cA starts as F | N. aW is XOR-ed with it before cA is narrowed to V & ~cA, so those two
        // statements cannot swap.
        state.cA = state.F | state.N;
        state.aW = state.cA ^ state.aW;
        state.bh = state.aW | state.aL;
        state.bh = state.cm ^ state.bh;
        state.bM = state.aW ^ state.bM;
        state.cA = state.V & ~state.cA;
        state.cA = state.g ^ state.cA;
        state.aw = state.cA ^ state.aw;
        state.cA = state.aL & state.cA;
        state.g = state.d & ~state.N;
        // aW = F & ~N. The later aW | N widens it to F | N, because OR-ing N back restores exactly
        // the bits the mask removed.
        state.aW = state.F & ~state.N;
        state.cz = state.aW ^ state.cz;
        state.by = state.cz ^ state.by;
        state.cz = state.aW | state.aL;
        state.cw = state.V & ~state.aW;
        state.cs = state.aW ^ state.cs;
        state.aV = state.cs & ~state.aL;
        state.aV = state.cE ^ state.aV;
        state.cs = state.cs & ~state.aL;
        state.cs = state.F ^ state.cs;
        state.aW = state.aW | state.N;
        state.ch = state.V & state.aW;
        state.ch = state.ch & ~state.aL;
        state.cj = state.aW ^ state.cj;
        state.cj = state.aL & state.cj;
        state.cj = state.cm ^ state.cj;
        state.cm = state.V & state.aW;
        state.cm = state.aW ^ state.cm;
        state.cm = state.cm & ~state.aL;
        state.cm = state.cE ^ state.cm;
        state.cE = state.N | state.d;
        state.aW = state.cE & ~state.d;
        state.bj = state.x | state.aW;
        // bZ = N & ~F feeds ck, cw and am, and is replaced by N ^ d only after its last use.
        state.bZ = state.N & ~state.F;
        state.ck = state.bZ ^ state.ck;
        state.cA = state.ck ^ state.cA;
        state.ck = state.ck & ~state.aL;
        state.ck = state.N ^ state.ck;
        state.cw = state.bZ ^ state.cw;
        state.cz = state.cw ^ state.cz;
        state.cw = state.V & state.bZ;
        state.cw = state.cl ^ state.cw;
        state.ch = state.cw ^ state.ch;
        state.am = state.bZ ^ state.am;
        state.cw = state.am & ~state.aL;
        state.cw = state.bZ ^ state.cw;
        state.am = state.am & ~state.aL;
        state.am = state.V ^ state.am;
        state.bZ = state.N ^ state.d;
        // ai is finished from A & aT, bb, I & ~aT and bs. It is then XOR-ed into ae, which is in
        // turn XOR-ed with H.
        state.cl = state.A & state.aT;
        state.ai = state.cl ^ state.ai;
        state.ai = state.ai & ~state.bb;
        state.cl = state.I & ~state.aT;
        state.cl = state.bs ^ state.cl;
        state.ai = state.cl ^ state.ai;
        state.ae = state.ai ^ state.ae;
        state.ae = state.ae ^ state.H;
        state.aT = state.A & ~state.aT;
        state.aT = state.bk ^ state.aT;
        state.bk = state.I & ~state.aT;
        state.bk = state.aa ^ state.bk;
        state.bS = state.bk ^ state.bS;
        state.bS = state.q & ~state.bS;
        state.aT = state.I & state.aT;
        state.aT = state.bI ^ state.aT;
        state.aY = state.aT ^ state.aY;
        state.bS = state.aY ^ state.bS;
        // T absorbs bS. bS and aY are both reset to d & T, and bx becomes T & ~bx using the new T.
        state.T = state.bS ^ state.T;
        state.bS = state.d & state.T;
        state.aY = state.d & state.T;
        state.bx = state.T & ~state.bx;
        // a and cB absorb aN. cC absorbs the new a, S absorbs cB and X absorbs S, all before S is
        // rebuilt from H & ~aN.
        state.a = state.aN ^ state.a;
        state.cC = state.a ^ state.cC;
        state.cB = state.aN ^ state.cB;
        state.S = state.cB ^ state.S;
        state.X = state.S ^ state.X;
        state.S = state.H & ~state.aN;
        state.S = state.bY ^ state.S;
        state.S = state.S & ~state.Z;
        state.S = state.au ^ state.S;
        state.S = state.bt & ~state.S;
        state.S = state.X ^ state.S;
        // t absorbs S, and the next block derives terms from t, p, K, bK and s. S = (p | t) & ~p
        // reduces to t & ~p.
        state.t = state.S ^ state.t;
        state.S = state.p | state.t;
        state.S = state.S & ~state.p;
        // X, au, bY and cB are all set to K | S. Each copy is then combined differently: X with p,
        // au with S and bK, bY with aT, cB into aa.
        state.X = state.K | state.S;
        state.X = state.p ^ state.X;
        state.au = state.K | state.S;

        state.bY = state.K | state.S;
        state.cB = state.K | state.S;
        state.a = state.p & ~state.t;
        state.a = state.a & ~state.K;
        state.a = state.S ^ state.a;
        state.a = state.bK & ~state.a;
        // S = t & p, so aT = p & ~S reduces to p & ~t; for p = 1 and t = 1, aT is 0.
        state.S = state.t & state.p;
        state.aT = state.p & ~state.S;
        state.bI = state.K | state.aT;
        state.bI = state.S ^ state.bI;
        state.S = state.t & ~state.p;
        state.au = state.S ^ state.au;
        state.au = state.bK & ~state.au;
        state.bk = state.S & ~state.K;
        state.bk = state.bK & ~state.bk;

        state.S = state.S & ~state.K;
        state.S = state.aT ^ state.S;
        state.au = state.S ^ state.au;
        state.bk = state.S ^ state.bk;
        state.S = state.bK & state.t;
        // aT = t ^ p; the earlier aT (p & ~t) has already fed bI.
        state.aT = state.t ^ state.p;
        state.bY = state.aT ^ state.bY;
        state.S = state.bY ^ state.S;
        state.bY = state.bK & state.aT;
        state.bY = state.X ^ state.bY;
        state.bY = state.bY & state.s;
        state.X = state.K | state.aT;
        state.X = state.t ^ state.X;
        state.a = state.X ^ state.a;
        state.bY = state.a ^ state.bY;
        // Both lines read the bY just built, so a = bu & ~bY must come first, since bY is then
        // masked to bY & ~bu.
        state.a = state.bu & ~state.bY;
        state.bY = state.bY & ~state.bu;
        state.X = state.K | state.aT;
        state.X = state.p ^ state.X;
        state.aa = state.bK & ~state.X;
        state.aa = state.cB ^ state.aa;
        state.aa = state.s & state.aa;
        state.aa = state.au ^ state.aa;
        state.a = state.aa ^ state.a;
        // al absorbs a by XOR. Each of cw, bM, aV, cs, aE, bh, cA and am then becomes al & x or al
        // & ~x, x being its previous value, XOR-ed with another prepared term.
        state.al = state.a ^ state.al;
        state.cw = state.al & state.cw;
        state.cw = state.ck ^ state.cw;
        state.bM = state.al & state.bM;
        state.bM = state.cz ^ state.bM;
        state.aV = state.al & ~state.aV;
        state.aV = state.cm ^ state.aV;
        state.cs = state.al & ~state.cs;
        state.cs = state.ch ^ state.cs;
        state.aE = state.al & ~state.aE;
        state.aE = state.aw ^ state.aE;
        state.bh = state.al & state.bh;
        state.bh = state.cj ^ state.bh;
        state.cA = state.al & ~state.cA;
        state.cA = state.by ^ state.cA;
        state.am = state.al & state.am;
        state.am = state.bO ^ state.am;
        // bY absorbs aa and is folded into ab. X and aT are rebuilt from bK, s and p to give bk,
        // which is XOR-ed into o.
        state.bY = state.aa ^ state.bY;
        state.ab = state.bY ^ state.ab;
        state.X = state.bK & ~state.X;
        state.X = state.p ^ state.X;
        state.X = state.s & ~state.X;
        state.X = state.S ^ state.X;
        state.aT = state.bK & state.aT;
        state.aT = state.bI ^ state.aT;
        state.aT = state.s & state.aT;
        state.aT = state.bk ^ state.aT;
        state.bk = state.bu & ~state.aT;
        state.bk = state.X ^ state.bk;
        state.o = state.bk ^ state.o;
        // bk = P ^ (o & ~P) equals P | o, and S = P ^ (o & P) equals P & ~o. For o = 1 and P = 0,
        // bk is 1 and S is 0.
        state.bk = state.o & ~state.P;
        state.bk = state.P ^ state.bk;
        state.bI = state.o & state.P;
        state.S = state.o & state.P;
        state.S = state.P ^ state.S;
        state.bY = state.S & ~state.bE;
        state.bY = state.bI ^ state.bY;
        state.S = state.S & ~state.bE;
        state.bI = state.o & ~state.P;
        state.aT = state.aT & ~state.bu;
        state.aT = state.X ^ state.aT;
        state.aT = state.aT ^ state.bt;
        // aa and bO both equal aT | aF, ch and cz both equal aT & aF, cm = aF & ~aT and aw = aT ^
        // aF. With aT = 1 and aF = 0: aa = 1, ch = 0, cm = 0, aw = 1.
        state.X = state.aT & ~state.aF;
        state.aa = state.X | state.aF;
        state.bO = state.aT | state.aF;
        state.by = state.ap | state.bO;
        state.cj = state.ap | state.bO;
        state.aw = state.aT ^ state.aF;
        state.ch = state.aF & state.aT;
        state.cm = state.aF & ~state.aT;
        state.cj = state.cm ^ state.cj;
        state.cz = state.aF & ~state.cm;
        // cc ^ (H & aN) flows through bv into bC. The new bC is then combined with K, W, ba, h, aP
        // and be in the lines below.
        state.ck = state.H & state.aN;
        state.ck = state.cc ^ state.ck;
        state.bv = state.ck ^ state.bv;
        state.bv = state.bv & ~state.Z;
        state.bv = state.cC ^ state.bv;
        state.bv = state.bt & state.bv;
        state.bv = state.cD ^ state.bv;
        state.bC = state.bv ^ state.bC;
        state.bv = state.z ^ state.bC;
        state.cD = state.K | state.bC;
        state.cC = state.bC & ~state.W;
        state.cC = state.bL ^ state.cC;
        state.cC = state.E | state.cC;
        state.ck = state.ba & ~state.bC;
        state.ck = state.cF ^ state.ck;
        state.ck = state.E | state.ck;
        state.ca = state.bC & ~state.ca;
        state.ca = state.c ^ state.ca;
        state.cC = state.ca ^ state.cC;
        state.ca = state.bC & state.h;
        state.ca = state.b ^ state.ca;
        state.ca = state.E | state.ca;
        state.ca = state.bv ^ state.ca;
        state.bL = state.bC & ~state.bL;
        state.bL = state.W ^ state.bL;
        state.bL = state.E | state.bL;
        // (bC & ba) ^ ba equals ba & ~bC, so W holds ba & ~bC for bv before W is reassigned to bC
        // & ~aP.
        state.W = state.bC & state.ba;
        state.W = state.ba ^ state.W;
        state.bv = state.W & ~state.E;
        state.bv = state.W ^ state.bv;
        state.bv = state.bv | state.M;
        state.W = state.bC & ~state.aP;
        state.b = state.be & state.W;
        state.c = state.W ^ state.be;
        state.c = state.c & state.K;
        state.c = state.c & ~state.cF;
        state.cc = state.W & state.K;
        // cg takes bC & ~cg, is XOR-ed with bH and folded into w, and w joins bv before bi absorbs
        // it. bv is then rebuilt as P ^ bi.
        state.cg = state.bC & ~state.cg;
        state.cg = state.bH ^ state.cg;
        state.w = state.cg ^ state.w;
        state.bv = state.w ^ state.bv;
        state.bi = state.bv ^ state.bi;
        state.bv = state.P ^ state.bi;
        state.w = state.bv ^ state.o;
        state.w = state.w | state.bE;
        state.cg = state.o & ~state.bv;
        state.bH = state.o & ~state.bv;
        state.bH = state.bv ^ state.bH;
        state.bH = state.bH | state.bE;
        // a = bi & ~P. au starts as o & ~(bi & ~a), where bi & ~a reduces to bi & P, and is later
        // widened by bE.
        state.a = state.bi & ~state.P;
        state.bI = state.a ^ state.bI;
        state.bI = state.bE & state.bI;
        state.bI = state.bk ^ state.bI;
        state.au = state.bi & ~state.a;
        state.au = state.o & ~state.au;
        state.au = state.a ^ state.au;
        state.au = state.au | state.bE;
        state.cB = state.o & state.a;
        state.cB = state.cB & ~state.bE;
        state.ai = state.a & ~state.bE;
        state.ai = state.o ^ state.ai;
        state.cl = state.a ^ state.o;
        state.bs = state.cl | state.bE;
        state.bs = state.bk ^ state.bs;
        state.bk = state.o & ~state.a;
        state.bk = state.bv ^ state.bk;
        // bv must read bk before bk is XOR-ed with bE on the next line.
        state.bv = state.bk | state.bE;
        state.bk = state.bk ^ state.bE;
        // l = P & ~bi, so cg = bi | l equals bi | P; with bi = 0 and P = 1, cg is 1.
        state.l = state.P & ~state.bi;
        state.cg = state.l ^ state.cg;
        state.S = state.cg ^ state.S;
        state.cg = state.bi | state.l;
        state.aH = state.o & state.cg;
        state.aH = state.l ^ state.aH;
        state.cx = state.bE & state.cg;
        state.cx = state.cl ^ state.cx;
        state.cl = state.o & state.cg;
        state.cl = state.a ^ state.cl;
        state.cl = state.cl ^ state.bE;
        state.ce = state.o & state.cg;
        state.ce = state.bi ^ state.ce;
        state.ce = state.ce | state.bE;
        state.l = state.o & state.l;
        state.l = state.a ^ state.l;
        state.ce = state.l ^ state.ce;
        // l takes o & bi twice: the first copy goes into au, the second is XOR-ed with P & bi to
        // give the l used for bH.
        state.l = state.o & state.bi;
        state.au = state.l ^ state.au;
        state.l = state.o & state.bi;
        state.a = state.P & state.bi;
        state.l = state.a ^ state.l;
        state.bH = state.l ^ state.bH;
        state.a = state.a ^ state.o;
        state.bv = state.a ^ state.bv;
        // a becomes o & ~(bi | P), then cg ^ that, masked by ~bE and XOR-ed with aH.
        state.a = state.bi | state.P;
        state.a = state.o & ~state.a;
        state.a = state.cg ^ state.a;
        state.a = state.a & ~state.bE;
        state.a = state.aH ^ state.a;
        state.aS = state.bC & ~state.aS;
        state.aS = state.aU ^ state.aS;
        state.aS = state.aS & ~state.E;
        state.aU = state.aP ^ state.bC;
        state.cc = state.aU ^ state.cc;
        state.cc = state.cF | state.cc;
        // aH = (be & bC) ^ (aP & bC), that is bC & (be ^ aP), and is then widened by K.
        state.aH = state.be & state.bC;
        state.cg = state.aP & state.bC;
        state.aH = state.cg ^ state.aH;
        state.aH = state.K | state.aH;
        // l = cg ^ (be & ~cg) equals be | cg. bX and bD also start from be & ~cg and are combined
        // with W, K and bC.
        state.l = state.be & ~state.cg;
        state.l = state.cg ^ state.l;
        state.l = state.l & ~state.cF;
        state.bX = state.be & ~state.cg;
        state.bX = state.W ^ state.bX;
        state.bX = state.bX & ~state.K;
        state.bD = state.be & ~state.cg;
        state.bD = state.bC ^ state.bD;
        state.bX = state.bD ^ state.bX;
        state.c = state.bX ^ state.c;

        // c is widened by bK and, once l is finished, XOR-ed with l and folded into bn. The new bn
        // then selects between many terms in the following block.
        state.c = state.bK | state.c;
        state.bX = state.be & state.cg;
        state.bX = state.W ^ state.bX;
        state.bX = state.bX & ~state.K;
        state.bD = state.bC & ~state.cg;
        state.bD = state.be & ~state.bD;
        state.bU = state.be & state.cg;
        state.bU = state.K | state.bU;
        state.bU = state.aU ^ state.bU;
        state.l = state.bU ^ state.l;
        state.c = state.l ^ state.c;
        state.bn = state.c ^ state.bn;

        // Each term below combines bn, or its complement through & ~, with a prepared value, and
        // usually with ap through | or & ~. The results feed by, bQ, bw, aM, h, bb, S and bs.
        state.aa = state.bn & state.aa;
        state.aa = state.cm ^ state.aa;
        state.aa = state.ap | state.aa;

        state.c = state.bn & ~state.cm;
        state.c = state.cm ^ state.c;
        state.l = state.ap | state.c;

        // bU = bn & ~cm reads cm before cm is overwritten below. aU is built from bn & cm in the
        // same way before being reset to aF ^ (bn & ~aT).
        state.bU = state.bn & ~state.cm;
        state.aU = state.bn & state.cm;
        state.aU = state.aF ^ state.aU;
        state.au = state.bn & state.au;
        state.au = state.bv ^ state.au;

        state.bv = state.bn & state.aT;
        state.bv = state.aw ^ state.bv;
        state.bQ = state.ap | state.bv;
        state.bw = state.ap | state.bv;
        state.an = state.bn & state.aw;
        state.by = state.an ^ state.by;

        state.an = state.bn & state.X;
        state.bN = state.bn & state.aT;
        state.bN = state.bN & ~state.ap;
        state.bN = state.aU ^ state.bN;
        state.w = state.bn & ~state.w;
        state.w = state.ai ^ state.w;
        state.w = state.cf & state.w;

        // X is XOR-ed with bn, widened by ap and XOR-ed with c; c is reset only after this read.
        state.X = state.X ^ state.bn;
        state.X = state.ap | state.X;
        state.X = state.c ^ state.X;

        state.c = state.bn & state.cm;
        state.c = state.cm ^ state.c;
        state.c = state.c & ~state.ap;
        state.ai = state.ap & ~state.bn;

        state.cm = state.bn & state.cm;
        state.cm = state.aT ^ state.cm;
        state.cm = state.ap | state.cm;
        state.aU = state.bn & ~state.aT;
        state.aU = state.aF ^ state.aU;

        state.aM = state.aU & state.ap;
        state.aM = state.bv ^ state.aM;
        state.bw = state.aU ^ state.bw;
        state.ch = state.bn & state.ch;
        state.ch = state.bO ^ state.ch;
        state.bQ = state.ch ^ state.bQ;
        state.ch = state.bn & ~state.aF;
        state.ch = state.aT ^ state.ch;
        state.cm = state.ch ^ state.cm;

        state.ce = state.bn & ~state.ce;
        state.ce = state.a ^ state.ce;

        state.ch = state.bn & ~state.aT;
        state.ch = state.bO ^ state.ch;
        state.cB = state.bn & ~state.cB;
        state.cB = state.bk ^ state.cB;
        state.w = state.cB ^ state.w;
        state.h = state.w ^ state.h;

        state.w = state.bn & ~state.aw;
        state.w = state.cz ^ state.w;
        state.w = state.ap | state.w;
        state.w = state.ch ^ state.w;
        state.ch = state.bn & state.aT;
        state.ch = state.aT ^ state.ch;
        state.l = state.ch ^ state.l;

        state.cl = state.cl | state.bn;
        state.cl = state.a ^ state.cl;
        state.bH = state.bn & ~state.bH;
        state.bH = state.bI ^ state.bH;
        state.bH = state.bH & state.cf;
        state.bH = state.au ^ state.bH;

        // bb absorbs bH. S and bs are finished and XOR-ed with ay and K, and their bitwise
        // complements are stored alongside in ce and cl.
        state.bb = state.bH ^ state.bb;
        state.S = state.bn & state.S;
        state.S = state.bY ^ state.S;
        state.S = state.cf & ~state.S;
        state.S = state.ce ^ state.S;
        state.S = state.S ^ state.ay;
        // For a bit where S is 1, ce is 0, and vice versa.
        state.ce = ~state.S;
        state.bs = state.bn & ~state.bs;
        state.bs = state.cx ^ state.bs;
        state.bs = state.cf & ~state.bs;
        state.bs = state.cl ^ state.bs;
        state.bs = state.bs ^ state.K;
        state.cl = ~state.bs;
        state.aw = state.aw ^ state.bn;
        state.aa = state.aw ^ state.aa;

        // bR = cF ^ (bC & bR) is folded into bL. bR is then rebuilt from be, bC, K, aP and cF.
        state.bR = state.bC & state.bR;
        state.bR = state.cF ^ state.bR;
        state.bL = state.bR ^ state.bL;
        state.bL = state.M | state.bL;
        state.bR = state.be & state.bC;
        state.bR = state.bC ^ state.bR;
        state.bR = state.bR & ~state.K;
        state.bR = state.aP ^ state.bR;
        state.bR = state.cF | state.bR;

        state.aw = state.be & ~state.bC;
        state.aw = state.aw & ~state.K;
        // z = B ^ (bC & ~z) joins ck and bL before Z absorbs bL. bL and ck are then both reset to
        // Z & ~ae.
        state.z = state.bC & ~state.z;
        state.z = state.B ^ state.z;
        state.ck = state.z ^ state.ck;
        state.bL = state.ck ^ state.bL;
        state.Z = state.bL ^ state.Z;
        state.bL = state.Z & ~state.ae;
        state.ck = state.Z & ~state.ae;
        // av and bA are each formed as bC & ~(old value) XOR another field. aS absorbs bA, is
        // masked by ~M, XOR-ed with cC, and then absorbed into ad.
        state.av = state.bC & ~state.av;
        state.av = state.ba ^ state.av;
        state.av = state.av & ~state.E;
        state.bA = state.bC & ~state.bA;
        state.bA = state.af ^ state.bA;
        state.aS = state.bA ^ state.aS;
        state.aS = state.aS & ~state.M;
        state.aS = state.cC ^ state.aS;
        state.ad = state.aS ^ state.ad;
        // ad selects among cs, am, cw and aV. The results update bu, am, aI and r by XOR (am with
        // cF), and the complements of bu, am and aI are stored in cs, aE and cw.
        state.cs = state.ad & ~state.cs;
        state.cs = state.cA ^ state.cs;
        state.bu = state.cs ^ state.bu;
        state.cs = ~state.bu;
        state.am = state.ad & state.am;
        state.am = state.aE ^ state.am;
        state.am = state.am ^ state.cF;
        state.aE = ~state.am;
        state.cw = state.ad & ~state.cw;
        state.cw = state.bh ^ state.cw;
        state.aI = state.cw ^ state.aI;
        state.cw = ~state.aI;
        state.aV = state.ad & state.aV;
        state.aV = state.bM ^ state.aV;
        state.r = state.aV ^ state.r;

        state.aV = state.bC ^ state.be;
        state.aH = state.aV ^ state.aH;
        state.aV = state.aP | state.bC;
        state.bM = state.be & ~state.aV;
        state.bM = state.cg ^ state.bM;
        state.cg = state.be & state.aV;
        state.cg = state.aV ^ state.cg;
        state.cg = state.K | state.cg;
        state.cg = state.bM ^ state.cg;
        state.b = state.aV ^ state.b;
        state.b = state.b & ~state.cF;
        state.b = state.cg ^ state.b;
        // cg is rebuilt twice from be & ~aV: once with aP, ~K and cy to update cc, once with W, K
        // and aP to update bR.
        state.cg = state.be & ~state.aV;
        state.cg = state.aP ^ state.cg;
        state.cg = state.cg & ~state.K;
        state.cg = state.cy ^ state.cg;
        state.cc = state.cg ^ state.cc;
        state.cg = state.be & ~state.aV;
        state.cg = state.W ^ state.cg;
        state.cg = state.cg & state.K;
        state.cg = state.aP ^ state.cg;
        state.bR = state.cg ^ state.bR;
        state.bR = state.bR | state.bK;
        state.bR = state.b ^ state.bR;
        // e absorbs bR. The block below derives many terms from the new e together with Z, n, aG
        // and ae, for example aS = e ^ n and ba = (e ^ n) & ~aG.
        state.e = state.bR ^ state.e;
        state.bR = state.e & ~state.aG;
        // b = e & ~ae, so cg = Z & ~(e & ~b) reduces to Z & ~(e & ae).
        state.b = state.e & ~state.ae;
        state.cg = state.e & ~state.b;
        state.cg = state.Z & ~state.cg;
        state.ck = state.b ^ state.ck;
        state.W = state.b ^ state.Z;
        state.cy = state.Z & state.b;
        state.bM = state.Z & state.b;
        state.bh = state.e & ~state.aG;
        state.bh = state.n ^ state.bh;
        state.cA = state.e & ~state.n;
        state.aS = state.e ^ state.n;
        state.cC = state.aG | state.aS;
        state.bA = state.aS & ~state.aG;
        state.af = state.aG | state.aS;

        state.ba = state.aS & ~state.aG;
        state.z = state.Z & state.e;
        state.cx = state.Z & ~state.e;
        state.bY = state.aG | state.e;
        state.bY = state.aS ^ state.bY;
        // aS is reused as n | e and then as (n | e) & ~n, which is e & ~n. bH reads the wider form
        // and au the narrowed one.
        state.aS = state.n | state.e;
        state.bH = state.aG | state.aS;
        state.aS = state.aS & ~state.n;
        state.au = state.aG | state.aS;
        state.bH = state.aS ^ state.bH;
        state.aS = state.Z & state.e;
        state.bI = state.Z & ~state.e;
        state.a = state.ae | state.e;
        state.ch = state.a ^ state.Z;
        state.cz = state.Z & ~state.a;
        state.cz = state.ae ^ state.cz;
        state.cB = state.Z & ~state.a;
        state.bL = state.a ^ state.bL;
        state.bL = state.aT & ~state.bL;
        state.a = state.Z & ~state.e;
        state.a = state.b ^ state.a;
        // bk = e & n, so bO = n & ~bk reduces to n & ~e. bO feeds cC, ba and aU, and bk reaches
        // bJ, before bk is reset to ae & ~e.
        state.bk = state.e & state.n;
        state.bO = state.n & ~state.bk;
        state.cC = state.bO ^ state.cC;
        state.ba = state.bO ^ state.ba;
        state.aU = state.aG | state.bO;
        state.aU = state.bO ^ state.aU;
        state.bJ = state.bk ^ state.bJ;
        state.bk = state.ae & ~state.e;
        state.bO = state.Z & ~state.bk;
        state.cg = state.bk ^ state.cg;
        state.aS = state.bk ^ state.aS;
        state.bM = state.bk ^ state.bM;
        // With bk = ae & ~e, bv = bk | e equals ae | e.
        state.bv = state.bk | state.e;
        state.cy = state.bv ^ state.cy;
        state.bO = state.bv ^ state.bO;
        state.bO = state.aT & state.bO;
        state.bv = state.Z & ~state.bk;
        state.bv = state.bk ^ state.bv;
        state.as = state.Z & state.bk;
        state.as = state.b ^ state.as;
        state.bI = state.bk ^ state.bI;
        state.cb = state.bk ^ state.Z;

        state.aK = state.Z & state.e;
        state.aK = state.ae ^ state.aK;
        // aJ = ae ^ e feeds R, aO and cx, then is reset to n & ~e and XOR-ed into bR.
        state.aJ = state.ae ^ state.e;
        state.R = state.Z & state.aJ;
        state.R = state.ae ^ state.R;
        state.aO = state.aJ ^ state.Z;
        state.cx = state.aJ ^ state.cx;
        state.aJ = state.n & ~state.e;
        state.bR = state.aJ ^ state.bR;
        // ar = e ^ aG is read by bh further down, after D has been updated.
        state.ar = state.e ^ state.aG;

        // aV held aP | bC, so aV & ~bC is aP & ~bC. K is widened with it, then combined with bD,
        // bX, bK and cc and XOR-ed into bl.
        state.aV = state.aV & ~state.bC;
        state.K = state.K | state.aV;
        state.K = state.bD ^ state.K;
        state.K = state.K & ~state.cF;
        // bD = bC ^ (be & ~bC) equals bC | be.
        state.bD = state.be & ~state.bC;
        state.bD = state.bC ^ state.bD;
        state.bX = state.bD ^ state.bX;
        state.K = state.bX ^ state.K;
        state.K = state.K & ~state.bK;
        state.K = state.cc ^ state.K;
        state.bl = state.K ^ state.bl;

        // K, bD, bf and the first J all equal aL & ~bl, bX and bo equal bl | aL, and J becomes aL
        // & bl after the XOR with aL. With aL = 1 and bl = 0: K = 1, cc = 1, bX = 1, J = 0.
        state.K = state.aL & ~state.bl;
        state.cc = state.aL ^ state.bl;
        state.bX = state.bl | state.aL;
        state.bD = state.aL & ~state.bl;
        state.bo = state.bl | state.aL;
        state.bf = state.aL & ~state.bl;
        state.J = state.aL & ~state.bl;
        state.J = state.aL ^ state.J;
        state.J = state.J & state.bi;
        state.J = state.bE & ~state.J;
        // aA = B ^ (bC & ~aA) joins av, which is widened with M, XOR-ed with ca and folded into D.
        // The new D drives the remaining terms.
        state.aA = state.bC & ~state.aA;
        state.aA = state.B ^ state.aA;
        state.av = state.aA ^ state.av;
        state.av = state.av | state.M;
        state.av = state.ca ^ state.av;
        state.D = state.av ^ state.D;

        // Terms of D, L, d, T, at and ab follow. Several results are masked by ab or ~ab, and bV,
        // aA, aQ, bA, ba and cq are each reused for successive stages.
        state.av = state.at & ~state.D;
        state.av = state.L ^ state.av;
        state.av = state.T | state.av;
        state.ca = state.cq & ~state.D;
        state.ca = state.cq ^ state.ca;
        state.aA = state.ca & ~state.T;
        state.cA = state.cA & state.D;
        state.cA = state.aU ^ state.cA;
        state.cA = state.L & state.cA;

        state.B = state.D | state.at;
        state.B = state.d ^ state.B;
        state.B = state.T & ~state.B;
        state.bA = state.D & ~state.bA;
        state.bA = state.bH ^ state.bA;
        state.bH = state.aX & ~state.D;
        state.bV = state.D | state.L;
        state.bV = state.L ^ state.bV;
        state.aA = state.bV ^ state.aA;
        state.bS = state.bV ^ state.bS;
        state.bS = state.ab & ~state.bS;
        state.bS = state.aA ^ state.bS;

        // aA is reused as D | d. bg and k both start from T & ~aA, and aA is then rebuilt from
        // that same expression XOR L.
        state.bV = state.bV & ~state.T;
        state.aA = state.D | state.d;
        state.bg = state.T & ~state.aA;
        state.bg = state.aX ^ state.bg;
        state.bg = state.ab & state.bg;
        state.k = state.T & ~state.aA;
        state.k = state.bH ^ state.k;
        state.bg = state.k ^ state.bg;

        state.aA = state.T & ~state.aA;
        state.aA = state.L ^ state.aA;
        state.aA = state.ab & ~state.aA;
        state.aq = state.D | state.aq;
        state.aq = state.at ^ state.aq;
        state.bx = state.aq ^ state.bx;
        state.aA = state.bx ^ state.aA;
        state.bx = state.ct ^ state.D;
        state.bV = state.bx ^ state.bV;
        state.cC = state.cC & ~state.D;
        state.cC = state.aU ^ state.cC;
        state.cC = state.L & ~state.cC;
        state.aU = state.aQ & ~state.D;
        state.aU = state.cq ^ state.aU;
        state.aY = state.aU ^ state.aY;
        state.aY = state.ab & state.aY;

        state.av = state.aU ^ state.av;

        state.aQ = state.aQ & ~state.D;
        state.aQ = state.T & ~state.aQ;
        state.aQ = state.bx ^ state.aQ;
        // bh = ar ^ (D & bh) must read ar before ar is reassigned to T | D.
        state.bh = state.D & state.bh;
        state.bh = state.ar ^ state.bh;
        state.ar = state.T | state.D;
        state.aY = state.ar ^ state.aY;
        state.af = state.D | state.af;
        state.af = state.aJ ^ state.af;
        state.af = state.L & state.af;
        state.af = state.bh ^ state.af;

        // aJ, which holds n & ~e, is masked by D, XOR-ed with au, masked by ~L and combined with
        // bA before bA is rebuilt from cq & ~D.
        state.aJ = state.D & state.aJ;
        state.aJ = state.au ^ state.aJ;
        state.aJ = state.L & ~state.aJ;
        state.aJ = state.bA ^ state.aJ;
        state.bA = state.cq & ~state.D;
        state.bA = state.ct ^ state.bA;
        state.bA = state.bA & ~state.T;
        state.bA = state.ca ^ state.bA;
        state.bA = state.ab & ~state.bA;
        state.bR = state.D & state.bR;
        state.bR = state.bY ^ state.bR;
        state.cC = state.bR ^ state.cC;
        state.ba = state.D & ~state.ba;
        state.ba = state.bJ ^ state.ba;
        state.cA = state.ba ^ state.cA;
        state.ba = state.at & ~state.D;
        state.ba = state.aX ^ state.ba;
        state.ba = state.ba & ~state.T;
        state.ba = state.bx ^ state.ba;
        state.bA = state.ba ^ state.bA;
        state.ct = state.D | state.ct;
        state.ct = state.at ^ state.ct;
        state.B = state.ct ^ state.B;
        state.B = state.ab & ~state.B;
        state.B = state.bV ^ state.B;
        // bV = d ^ (d & ~D) equals d & D; for d = 1 it is 0 when D = 0 and 1 when D = 1.
        state.bV = state.d & ~state.D;
        state.bV = state.d ^ state.bV;
        state.bV = state.bV & ~state.T;
        state.bV = state.D ^ state.bV;
        state.bV = state.ab & state.bV;
        state.bV = state.av ^ state.bV;
        // cq is narrowed to cq & ~D & T before ab & ~cq and the XOR with aQ. aQ is then reset to
        // be & aP & ~bC.
        state.cq = state.cq & ~state.D;
        state.cq = state.cq & state.T;
        state.cq = state.ab & ~state.cq;
        state.cq = state.aQ ^ state.cq;
        state.aQ = state.aP & ~state.bC;
        state.aQ = state.be & state.aQ;
        state.cD = state.aQ ^ state.cD;
        state.cD = state.cF | state.cD;
        state.cD = state.aV ^ state.cD;
        state.cD = state.cD & ~state.bK;
        // aw is built from aQ, cF and aH, and cD from aQ, cF, aV and bK. cD then absorbs aw and is
        // XOR-ed into j.
        state.aw = state.aQ ^ state.aw;
        state.aw = state.cF | state.aw;
        state.aw = state.aH ^ state.aw;
        state.cD = state.aw ^ state.cD;
        state.j = state.cD ^ state.j;
        // aN is reset to H & ~aN as the final step, so its new value only matters to whatever
        // reads the state after transform returns.
        state.aN = state.H & ~state.aN;
    }
}
