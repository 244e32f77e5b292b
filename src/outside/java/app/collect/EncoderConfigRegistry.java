/*
 * Supplies encoder bindings and a byte-array pass-through for a payload transformer. configure
 * pairs 200 classes with the INSTANCE singletons of encoder classes on a caller-supplied
 * EncoderRegistry, in fixed source order, and reads no instance state, so every instance registers
 * the same set. apply casts the payload to byte[] and returns it. Two shared instances are
 * offered: DEFAULT_INSTANCE with mode 1, made when the class loads, and lazyInstance with mode 0,
 * made by the first initInstance call.
 */
package app.collect;

import encodingconfig.EncoderRegistry;
import transport.PayloadTransformer;

public final class EncoderConfigRegistry implements PayloadTransformer {
    /**
     * Stays null until initInstance runs; being public and non-final, it can also be reassigned
     * from outside.
     */
    public static EncoderConfigRegistry lazyInstance;
    /**
     * Built during class initialization, so it exists before any caller can reach it, unlike
     * lazyInstance.
     */
    public final static EncoderConfigRegistry DEFAULT_INSTANCE =
            new EncoderConfigRegistry(1);
    /**
     * Read only by apply; set once in the constructor, with 1 for DEFAULT_INSTANCE and 0 for
     * lazyInstance.
     */
    public final int mode;

    /**
     * Stores the mode as given; any int is accepted, and values other than 2 reach the default
     * branch of apply.
     */
    public EncoderConfigRegistry(int mode) {
        this.mode = mode;
    }
    /**
     * Synchronized on the class, so concurrent first calls create just one mode-0 instance; later
     * calls find lazyInstance set and leave it unchanged. Until this runs, lazyInstance reads as
     * null.
     */
    public static synchronized void initInstance() {
        if (lazyInstance == null) {
            lazyInstance = new EncoderConfigRegistry(0);
        }
    }

    /**
     * Makes one register call per line on the registry passed in, each with a class literal and an
     * encoder's INSTANCE. configure builds no encoders itself, but touching INSTANCE loads the
     * encoder class, which for the tag encoders here also runs their descriptor-building static
     * block. A null registry fails on the first call with NullPointerException. Registration
     * follows source order; what a repeated key or the order means is up to EncoderRegistry.
     */
    public void configure(EncoderRegistry var) {
        // Many keys map to an encoder named after them, as here, while others, such as AcornRecord
        // two lines down, map to a differently named registrar or binder, so a class's encoder
        // cannot be inferred from its name.
        var.register(ProtoSchemaHolder.class, ProtoSchemaHolderEncoder.INSTANCE);
        var.register(ProtoSchema.class, ProtoSchemaEncoder.INSTANCE);
        var.register(AcornRecord.class, SeptupleRegistrar.INSTANCE);
        var.register(AnchorRecord.class, QuadRegistrar.INSTANCE);
        var.register(ArchRecord.class, NonuplRegistrar.INSTANCE);
        var.register(ArrowRecord.class, ArrowRecordEncoder.INSTANCE);
        // AbstractBoxBase and AbstractTokenBase are the member-less abstract classes of this
        // package, used directly as keys; they carry no fields for an encoder to read.
        var.register(AbstractBoxBase.class, ChainBinderFourB.INSTANCE);
        var.register(AbstractTokenBase.class, ChainBinderFourA.INSTANCE);
        var.register(AtlasRecord.class, AtlasRecordEncoder.INSTANCE);
        var.register(BadgeRecord.class, BadgeRecordEncoder.INSTANCE);
        var.register(AbstractBatchBase.class, ChainBinderOneA.INSTANCE);
        var.register(AbstractResultBase.class, ChainBinderShallowA.INSTANCE);
        var.register(BannerRecord.class, BannerRecordEncoder.INSTANCE);
        var.register(BasinRecord.class, BasinRecordEncoder.INSTANCE);
        var.register(BeaconRecord.class, BeaconRecordEncoder.INSTANCE);
        var.register(BellRecord.class, BellRecordEncoder.INSTANCE);
        var.register(BirchRecord.class, BirchRecordEncoder.INSTANCE);
        var.register(ProtoConfig.class, ProtoConfigEncoder.INSTANCE);
        var.register(BladeRecord.class, BladeRecordEncoder.INSTANCE);
        var.register(ProtoFlags.class, ProtoFlagsEncoder.INSTANCE);
        var.register(BloomRecord.class, BloomRecordEncoder.INSTANCE);
        var.register(BoltRecord.class, SimpleRegistrar.INSTANCE);
        var.register(BridgeRecord.class, BridgeRecordEncoder.INSTANCE);
        var.register(PlaceholderBaseSeven.class, PlaceholderBaseSevenEncoder.INSTANCE);
        var.register(PlaceholderBaseThirteen.class, TripleRegistrar.INSTANCE);
        var.register(PlaceholderBaseTwelve.class, DeepRegistrar.INSTANCE);
        var.register(PlaceholderBaseNine.class, ChainRegistrarThree.INSTANCE);
        var.register(BrookRecord.class, BrookRecordEncoder.INSTANCE);
        var.register(CabinRecord.class, CabinRecordEncoder.INSTANCE);
        var.register(CandleRecord.class, CandleRecordEncoder.INSTANCE);
        var.register(CanopyRecord.class, CanopyRecordEncoder.INSTANCE);
        var.register(CanyonRecord.class, CanyonRecordEncoder.INSTANCE);
        var.register(CedarRecord.class, CedarRecordEncoder.INSTANCE);
        var.register(ChalkRecord.class, ChalkRecordEncoder.INSTANCE);
        var.register(ChapelRecord.class, ChainBinderDeepC.INSTANCE);
        var.register(CliffRecord.class, ChainBinderDeepD.INSTANCE);
        var.register(CloverRecord.class, ChainBinderFourC.INSTANCE);
        var.register(CometRecord.class, ChainBinderZeroD.INSTANCE);
        var.register(CoralRecord.class, CoralRecordEncoder.INSTANCE);
        var.register(CraneRecord.class, CraneRecordEncoder.INSTANCE);
        var.register(CrestRecord.class, CrestRecordEncoder.INSTANCE);
        var.register(CrystalRecord.class, CrystalRecordEncoder.INSTANCE);
        var.register(DeltaRecord.class, DeltaRecordEncoder.INSTANCE);
        var.register(DuneRecord.class, DuneRecordEncoder.INSTANCE);
        var.register(PlaceholderBaseTen.class, ShallowRegistrarFour.INSTANCE);
        var.register(EmberRecord.class, EmberRecordEncoder.INSTANCE);
        var.register(FalconRecord.class, ShallowRegistrarFive.INSTANCE);
        var.register(FernRecord.class, TripleRegistrarThree.INSTANCE);
        var.register(FjordRecord.class, TripleRegistrarFive.INSTANCE);
        var.register(FlintRecord.class, FlintRecordEncoder.INSTANCE);
        var.register(ForgeRecord.class, ForgeRecordEncoder.INSTANCE);
        var.register(FountainRecord.class, FountainRecordEncoder.INSTANCE);
        var.register(GarnetRecord.class, GarnetRecordEncoder.INSTANCE);
        var.register(ChainBaseA.class, ChainBaseAEncoder.INSTANCE);
        var.register(ChainBaseC.class, ChainBaseCEncoder.INSTANCE);
        var.register(ChainBaseE.class, ChainBaseEEncoder.INSTANCE);
        var.register(GlacierRecord.class, GlacierRecordEncoder.INSTANCE);
        var.register(GroveRecord.class, GroveRecordEncoder.INSTANCE);
        var.register(HarborRecord.class, HarborRecordEncoder.INSTANCE);
        var.register(HazelRecord.class, HazelRecordEncoder.INSTANCE);
        var.register(HeronRecord.class, ChainBinderDeepG.INSTANCE);
        var.register(HollowRecord.class, HollowRecordEncoder.INSTANCE);
        var.register(IslandRecord.class, IslandRecordEncoder.INSTANCE);
        var.register(IvoryRecord.class, IvoryRecordEncoder.INSTANCE);
        var.register(JasperRecord.class, JasperRecordEncoder.INSTANCE);
        var.register(JuniperRecord.class, JuniperRecordEncoder.INSTANCE);
        var.register(KettleRecord.class, ChainBinderDeepJ.INSTANCE);
        // LagoonRecord takes TagSixEncoder, whose descriptor nests withTag 6 down to 2 around
        // ProtobufImpl(1): five withTag layers, deeper than any tag encoder here except
        // TagElevenEncoder.
        var.register(LagoonRecord.class, TagSixEncoder.INSTANCE);
        var.register(LanternRecord.class, LanternRecordEncoder.INSTANCE);
        var.register(DisplayCount.class, DisplayCountEncoder.INSTANCE);
        var.register(LaurelRecord.class, LaurelRecordEncoder.INSTANCE);
        var.register(LedgeRecord.class, LedgeRecordEncoder.INSTANCE);
        var.register(LilyRecord.class, LilyRecordEncoder.INSTANCE);
        var.register(DrmHelper.class, DrmHelperEncoder.INSTANCE);
        var.register(CompositeHolder.class, CompositeHolderEncoder.INSTANCE);
        var.register(KeyedValueHolder.class, KeyedValueHolderEncoder.INSTANCE);
        var.register(MapleRecord.class, MapleRecordEncoder.INSTANCE);
        var.register(MarbleRecord.class, MarbleRecordEncoder.INSTANCE);
        var.register(MeadowRecord.class, MeadowRecordEncoder.INSTANCE);
        var.register(MesaRecord.class, MesaRecordEncoder.INSTANCE);
        var.register(MillRecord.class, MillRecordEncoder.INSTANCE);
        var.register(MintRecord.class, ChainBinderElevenA.INSTANCE);
        var.register(MossRecord.class, MossRecordEncoder.INSTANCE);
        var.register(NectarRecord.class, NectarRecordEncoder.INSTANCE);
        var.register(PlaceholderBaseFourteen.class, PlaceholderBaseFourteenEncoder.INSTANCE);
        var.register(OakRecord.class, OakRecordEncoder.INSTANCE);
        var.register(OasisRecord.class, OasisRecordEncoder.INSTANCE);
        var.register(OrchardRecord.class, OrchardRecordEncoder.INSTANCE);
        var.register(PlaceholderBaseFifteen.class, PlaceholderBaseFifteenEncoder.INSTANCE);
        var.register(OtterRecord.class, ShallowRegistrarSeven.INSTANCE);
        var.register(PalmRecord.class, PalmRecordEncoder.INSTANCE);
        var.register(PebbleRecord.class, ShallowRegistrarSix.INSTANCE);
        var.register(PineRecord.class, PineRecordEncoder.INSTANCE);
        var.register(PlumeRecord.class, PlumeRecordEncoder.INSTANCE);
        var.register(PrairieRecord.class, PrairieRecordEncoder.INSTANCE);
        var.register(QuarryRecord.class, QuintupleRegistrar.INSTANCE);
        var.register(QuartzRecord.class, QuartzRecordEncoder.INSTANCE);
        var.register(RavenRecord.class, RavenRecordEncoder.INSTANCE);
        var.register(ReefRecord.class, ReefRecordEncoder.INSTANCE);
        // RidgeRecord here, and RiverRecord and SaddleRecord just below, take tag encoders:
        // TagTwoAltEncoder nests one withTag(2) layer, while PlainTagEncoder and PlainTagBEncoder
        // have none, only ProtobufImpl(1) in a mapOf.
        var.register(RidgeRecord.class, TagTwoAltEncoder.INSTANCE);
        var.register(RiverRecord.class, PlainTagEncoder.INSTANCE);
        var.register(RobinRecord.class, ChainBinderZeroE.INSTANCE);
        var.register(SaddleRecord.class, PlainTagBEncoder.INSTANCE);
        var.register(SageRecord.class, SageRecordEncoder.INSTANCE);
        var.register(ShoreRecord.class, ShoreRecordEncoder.INSTANCE);
        var.register(SlateRecord.class, SlateRecordEncoder.INSTANCE);
        var.register(SparrowRecord.class, ChainRegistrarFour.INSTANCE);
        var.register(SpruceRecord.class, TripleRegistrarTwo.INSTANCE);
        var.register(SummitRecord.class, ShallowRegistrarTwo.INSTANCE);
        var.register(ThicketRecord.class, ChainRegistrarOne.INSTANCE);
        var.register(ChainBaseJ.class, ChainBaseJEncoder.INSTANCE);
        var.register(ThistleRecord.class, ThistleRecordEncoder.INSTANCE);
        var.register(ChainBaseG.class, ChainBaseGEncoder.INSTANCE);
        var.register(TimberRecord.class, TimberRecordEncoder.INSTANCE);
        var.register(TundraRecord.class, TundraRecordEncoder.INSTANCE);
        var.register(ValleyRecord.class, ValleyRecordEncoder.INSTANCE);
        var.register(VineRecord.class, ChainBinderDeepF.INSTANCE);
        var.register(WalnutRecord.class, ChainBinderDeepH.INSTANCE);
        var.register(WillowRecord.class, WillowRecordEncoder.INSTANCE);
        var.register(WrenRecord.class, WrenRecordEncoder.INSTANCE);
        var.register(YarrowRecord.class, YarrowRecordEncoder.INSTANCE);
        var.register(ZephyrRecord.class, ZephyrRecordEncoder.INSTANCE);
        var.register(AlderRecord.class, TagThreeEncoder.INSTANCE);
        // DeviceUtils takes TagFourBEncoder, built like TagFourEncoder used for LavaRecord:
        // withTag 4, 3, then 2 around ProtobufImpl(1).
        var.register(DeviceUtils.class, TagFourBEncoder.INSTANCE);
        var.register(AmberRecord.class, AmberRecordEncoder.INSTANCE);
        var.register(AspenRecord.class, AspenRecordEncoder.INSTANCE);
        var.register(BambooRecord.class, BambooRecordEncoder.INSTANCE);
        var.register(BasaltRecord.class, BasaltRecordEncoder.INSTANCE);
        var.register(BayRecord.class, ShallowRegistrarThree.INSTANCE);
        var.register(BrambleRecord.class, BrambleRecordEncoder.INSTANCE);
        var.register(BreezeRecord.class, TripleRegistrarFour.INSTANCE);
        var.register(CascadeRecord.class, QuadRegistrarTwo.INSTANCE);
        var.register(CinderRecord.class, CinderRecordEncoder.INSTANCE);
        var.register(CobaltRecord.class, CobaltRecordEncoder.INSTANCE);
        var.register(CopperRecord.class, CopperRecordEncoder.INSTANCE);
        var.register(CoveRecord.class, CoveRecordEncoder.INSTANCE);
        var.register(CreekRecord.class, CreekRecordEncoder.INSTANCE);
        var.register(CypressRecord.class, CypressRecordEncoder.INSTANCE);
        var.register(PlaceholderBaseSix.class, PlaceholderBaseSixEncoder.INSTANCE);
        var.register(DawnRecord.class, DawnRecordEncoder.INSTANCE);
        // SimStateGetter takes TagThreeBEncoder, which matches TagThreeEncoder used for
        // AlderRecord layer for layer: withTag 3 then 2 around ProtobufImpl(1).
        var.register(SimStateGetter.class, TagThreeBEncoder.INSTANCE);
        var.register(TelephonyGetter.class, TelephonyGetterEncoder.INSTANCE);
        var.register(DriftRecord.class, DriftRecordEncoder.INSTANCE);
        var.register(ElmRecord.class, ElmRecordEncoder.INSTANCE);
        var.register(EstuaryRecord.class, EstuaryRecordEncoder.INSTANCE);
        var.register(FeatherRecord.class, ChainBinderDeepA.INSTANCE);
        var.register(FlaxRecord.class, ChainBinderSevenA.INSTANCE);
        // FrostRecord takes EmptyTagEncoder, whose descriptor is ProtobufImpl(1) in a single
        // Protobuf.class-keyed mapOf with no withTag layer, the same shape PlainTagEncoder builds.
        var.register(FrostRecord.class, EmptyTagEncoder.INSTANCE);
        // GaleRecord and GeyserRecord take TagTwoBEncoder and TagTwoDEncoder, each with one
        // withTag(2) layer; TagTwoCEncoder for PulseRecord and TagTwoEncoder for AbstractLineBase,
        // further down, share that shape.
        var.register(GaleRecord.class, TagTwoBEncoder.INSTANCE);
        var.register(GeyserRecord.class, TagTwoDEncoder.INSTANCE);
        var.register(GraniteRecord.class, GraniteRecordEncoder.INSTANCE);
        var.register(GravelRecord.class, GravelRecordEncoder.INSTANCE);
        var.register(GullRecord.class, GullRecordEncoder.INSTANCE);
        var.register(HeathRecord.class, HeathRecordEncoder.INSTANCE);
        var.register(HemlockRecord.class, HemlockRecordEncoder.INSTANCE);
        var.register(HorizonRecord.class, HorizonRecordEncoder.INSTANCE);
        var.register(LogTask.class, ChainBinderDeepE.INSTANCE);
        var.register(IrisRecord.class, ChainBinderThreeB.INSTANCE);
        var.register(JadeRecord.class, JadeRecordEncoder.INSTANCE);
        var.register(KelpRecord.class, KelpRecordEncoder.INSTANCE);
        var.register(PlaceholderBaseFive.class, PlaceholderBaseFiveEncoder.INSTANCE);
        var.register(PlaceholderBaseEight.class, ChainRegistrarTwo.INSTANCE);
        var.register(LarkRecord.class, LarkRecordEncoder.INSTANCE);
        var.register(PlaceholderBaseEleven.class, ShallowRegistrar.INSTANCE);
        var.register(LavaRecord.class, TagFourEncoder.INSTANCE);
        // AbstractShapeBase, an empty abstract class of this package, takes EmptyTagAltEncoder,
        // which builds the same zero-layer descriptor as EmptyTagEncoder.
        var.register(AbstractShapeBase.class, EmptyTagAltEncoder.INSTANCE);
        var.register(LindenRecord.class, LindenRecordEncoder.INSTANCE);
        var.register(LotusRecord.class, LotusRecordEncoder.INSTANCE);
        var.register(MagnetRecord.class, MagnetRecordEncoder.INSTANCE);
        var.register(MarshRecord.class, ChainBinderThreeA.INSTANCE);
        var.register(MeteorRecord.class, ChainBinderZeroC.INSTANCE);
        var.register(MistRecord.class, MistRecordEncoder.INSTANCE);
        var.register(MoorRecord.class, MoorRecordEncoder.INSTANCE);
        var.register(NovaRecord.class, NovaRecordEncoder.INSTANCE);
        // AbstractPointBase and AbstractLineBase, like AbstractFrameBase a few lines later, are
        // member-less abstract classes of this package used directly as keys.
        var.register(AbstractPointBase.class, AbstractPointBaseEncoder.INSTANCE);
        var.register(AbstractLineBase.class, TagTwoEncoder.INSTANCE);
        var.register(ChainBaseK.class, ChainBinderZeroB.INSTANCE);
        var.register(ChainBaseI.class, ChainBinderZeroA.INSTANCE);
        var.register(OnyxRecord.class, ChainBinderFiveA.INSTANCE);
        var.register(AbstractFrameBase.class, ChainBinderDeepI.INSTANCE);
        var.register(ChainBaseH.class, ChainBinderOneB.INSTANCE);
        var.register(ChainBaseB.class, ChainBaseBEncoder.INSTANCE);
        var.register(ChainBaseF.class, ChainBinderDeepB.INSTANCE);
        var.register(ChainBaseD.class, ChainBaseDEncoder.INSTANCE);
        var.register(OpalRecord.class, OpalRecordEncoder.INSTANCE);
        var.register(OrbitRecord.class, OrbitRecordEncoder.INSTANCE);
        var.register(PearlRecord.class, PearlRecordEncoder.INSTANCE);
        var.register(PepperRecord.class, PepperRecordEncoder.INSTANCE);
        var.register(PierRecord.class, PierRecordEncoder.INSTANCE);
        var.register(PoplarRecord.class, PoplarRecordEncoder.INSTANCE);
        var.register(PrismRecord.class, PrismRecordEncoder.INSTANCE);
        var.register(PulseRecord.class, TagTwoCEncoder.INSTANCE);
        var.register(RainRecord.class, RainRecordEncoder.INSTANCE);
        var.register(RapidRecord.class, RapidRecordEncoder.INSTANCE);
        var.register(ReedRecord.class, TagFiveEncoder.INSTANCE);
        var.register(RookRecord.class, RookRecordEncoder.INSTANCE);
        var.register(RubyRecord.class, RubyRecordEncoder.INSTANCE);
        var.register(PlaceholderBaseZero.class, PlaceholderBaseZeroEncoder.INSTANCE);
        var.register(SableRecord.class, SableRecordEncoder.INSTANCE);
        // SandRecord takes TagElevenEncoder, the deepest descriptor here: withTag 11 down to 2
        // around ProtobufImpl(1), ten withTag layers in eleven mapOf calls. This is the last of
        // the 200 registrations.
        var.register(SandRecord.class, TagElevenEncoder.INSTANCE);
    }

    /**
     * Returns the payload itself, typed as byte[]. A null payload comes back null because casting
     * null succeeds, and any non-byte[] payload raises ClassCastException. Example: a 16-byte
     * array passed to DEFAULT_INSTANCE (mode 1) returns as that same array object.
     */
    @Override
    public Object apply(Object payload) {
        // Mode 2 and every other mode run the same cast, so modes 0, 1 and 2 give identical
        // results.
        switch (this.mode) {
            case 2:
                return (byte[]) payload;
            default:
                return (byte[]) payload;
        }
    }
}
