/*
 * Holds a fixed list of one hundred whole nicknames in a single enum instance, read only by index,
 * along with the step that the generator walks them by. Callers ask for size() and word(i) and
 * never get the array itself, so the list cannot be changed from outside.
 */
package pl.quavelio.nicknamegenerator;

/**
 * The nicknames the generator draws from, each entry one whole nickname. The prime is the step
 * RandomNameGenerator moves by; it must not divide the size, so that stepping visits every entry
 * before one repeats.
 */
public enum Dictionary {
    INSTANCE;

    /**
     * 37 and the current size, 100, share no factor, so steps of 37 reach all 100 indexes before
     * any comes back. A size of 111 (3 × 37) would cycle through only 3, so any added or removed
     * word must keep the size free of the factor 37.
     */
    private static final int PRIME = 37;

    /**
     * Generator and tests pass indexes rather than words, so order matters, and entries must stay
     * distinct because RulesTest counts the distinct words seen over size() steps.
     */
    private final String[] words = {
            "ShadowFox", "IronWolf", "SilentStorm", "NightOwl", "FrostByte",
            "BlazeRunner", "StarGazer", "ThunderBolt", "PixelNinja", "CrimsonHawk",
            "GhostRider", "LunarEcho", "SteelViper", "WildCard", "RapidFire",
            "DarkKnight", "CosmicRay", "NeonTiger", "StormChaser", "ViperStrike",
            "SkyWalker", "RogueAgent", "MysticMoon", "IceQueen", "FireStarter",
            "SilverArrow", "BlackJack", "QuickSilver", "LoneRanger", "DragonHeart",
            "CyberPunk", "StealthMode", "TurboSnail", "CaptainChaos", "MidnightRider",
            "GoldenEagle", "RebelYell", "ZeroGravity", "LuckyStrike", "FrostFang",
            "ArcticFox", "SolarFlare", "NovaBlast", "PhantomPain", "IronClad",
            "BrightSpark", "SneakyPete", "DuskDevil", "WhiteRaven", "ChaosTheory",
            "JadeTiger", "RedBaron", "SavageGarden", "BlueFalcon", "StoneCold",
            "NinjaTurtle", "HyperNova", "WarpSpeed", "SonicBoom", "MagmaCore",
            "DeadShot", "SkullCrusher", "TidalWave", "NightFury", "LaserBeam",
            "ThunderClap", "GrimReaper", "BoltAction", "SilkScarlet", "MoonWalker",
            "StarDust", "WindRunner", "CrystalSkull", "DoomBringer", "FlashPoint",
            "VoidWalker", "RocketMan", "SugarRush", "TitanFall", "BraveHeart",
            "SpeedDemon", "WolfPack", "HawkEye", "ShadowBlade", "FrostBite",
            "EchoStorm", "IronFist", "StormBreaker", "BlazeFury", "PandaExpress",
            "CobraKai", "SnowLeopard", "WildFire", "SteelRain", "DustDevil",
            "NightShade", "SunChaser", "AceOfSpades", "MasterMind", "PuzzleMaster"
    };

    public int getPrime() {
        return PRIME;
    }

    public int size() {
        return words.length;
    }

    /**
     * There is no check beyond the array's own, so an index outside 0 to size() - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String word(int index) {
        return words[index];
    }
}
