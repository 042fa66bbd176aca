/*
 * Plugin kinds with their stored numeric ids, plus a map for looking a kind up by id.
 */
package app.plugin.model

/**
 * The plugins a pane of a plugin group (home slot type 14) can run. [id] is the style id the
 * plugin picker offers (app.ui.PluginListProvider, by its preview) and the value stored as
 * "slot0"/"slot1" in the group's JSON. Ids the picker does not offer fall back to UNKNOWN.
 */
enum class PluginType(val id: Int) {
    UNKNOWN(0),
    COMPASS(1),
    GLOBE(2),
    LOG(5),
    MEMORY(6),
    CODING_TERMINAL(7),
    GEN_LOCK(8),
    CONSOLE(9),
    RADAR(10),
    PANEL(11),
    CHART(12),
    STATUS(13),
    DATE_BATTERY(14),
    CLOCK_FACE(15),
    CLOCK(16),
    DATE_TIME(17),
    GAUGE(18),
    BRIGHTNESS(19),
    NETWORK(20),
    TIMER(21),
    STOPWATCH(22),
    TECH_INFO(23),
    WEATHER(25),
    CHAT(26),
    MUSIC(29),
    CALENDAR(31),
    ENCRYPTING(34),
    SCREEN(35),
    THEME(37),
    PROGRESS(38),
    PROGRESS_BARS(39),
    SPINNER(40),
    TYPEWRITER(41),
    SELECT_THEME(42),
    FUTURE(43);

    companion object {
        @JvmField
        val byId: Map<Int, PluginType> = values().associateBy { it.id }
    }
}
