/*
 * Defines the callback contract for command results, plus string constants naming server services
 * and their methods. An implementer gets onCommandSuccess with the CommandResponse, or
 * onCommandError with the response, a message and a tag. CrateOpenCommand, for example, implements
 * both callbacks and passes itself to MapCommand together with OPEN_METHOD and CRATE_SERVICE.
 * Service values use a dotted two-part form, while method values are bare snake_case names.
 * Because of that, the same method string can appear under several constants.
 */
package jp.talveren.rpgplus.models.communication;

import jp.talveren.rpgplus.data.json.CommandResponse;

/**
 * Interface that all classes want to listen for the success or failure of a
 * {@link Command} object must implement in order to be notified of a result
 * 
 *
 */
public interface CommandProtocol {

    // Services
    String ACCOUNT_SERVICE = "accounts.accounts";
    /**
     * As interface fields these are implicitly public, static and final. That is why an
     * implementer such as CrateOpenCommand can write CRATE_SERVICE without a qualifier.
     */
    String AREAS_SERVICE = "areas.areas";
    String BATTLE_SERVICE = "battle.battle";
    String BUILDINGS_SERVICE = "buildings.buildings";
    String CONSUMABLES_SERVICE = "consumables.consumables";
    String ENHANCE_SERVICE = "enhancement.enhancement";
    String EVOLVE_SERVICE = "breedings.breedings";
    String FUNZIO_SERVICE = "funzio.funziousers";
    String GUILDS_SERVICE = "guilds.guilds";
    String GUILD_GOAL_SERVICE = "guildgoals.guildgoals";
    String INAPP_SERVICE = "inapppurchase.androidinapppurchase";
    String INVENTORY_SERVICE = "inventory.inventory";
    String ITEM_SERVICE = "items.items";
    String JOBS_SERVICE = "jobs.jobs";
    String GOAL_SERVICE = "goals.goals";
    String NEIGHBORS_SERVICE = "neighbors.neighbors";
    String PROPS_SERVICE = "props.props";
    String PROFILE_SERVICE = "profile.profile";
    String START_GAME_SERVICE = "start.game";
    String TUTORIAL_SERVICE = "tutorials.tutorials";
    String WALL_SERVICE = "wall.wall";
    String VIP_SERVICE = "vip.vip";
    String LOGGER_SERVICE = "util.logger";
    String ENEMIES_SERVICE = "enemies.enemies";
    String LEADERBOARD_SERVICE = "leaderboards.leaderboards";
    String CRATE_SERVICE = "crates.crates";
    String WD_SERVICE = "worlddomination.worlddomination";
    String EB_SERVICE = "epicbosses.epicbosses";
    String EVENT_LOCKBOX_SERVICE = "lockboxes.lockboxes";
    /**
     * ENEMIES_GET_INFO sits among the services, but its value is a bare method name with no dot,
     * unlike every other entry in this group.
     */
    String ENEMIES_GET_INFO = "get_enemies_info";
    // Tutorial Methods
    String TUTORIAL_MARK_COMPLETE = "mark_tutorial_step_as_complete";
    /**
     * TUTORIAL_ENHANCE and TUTORIAL_EVOLVE hold the same strings as ENHANCE and EVOLVE further
     * down. At a call site, only the service constant passed alongside tells the two uses apart.
     */
    String TUTORIAL_CHOOSE_CHAMPION = "select_starting_item";
    String TUTORIAL_ENHANCE = "enhance";
    String TUTORIAL_OPEN_CRATE = "open_tutorial_mystery_group";
    String TUTORIAL_EVOLVE = "breed_and_hatch";

    // Account Methods
    String CREATE_ACCOUNT_METHOD = "create_funzio_user";
    /**
     * Values are plain strings with no service prefix. Editing one changes the string that every
     * call site referencing the constant passes on.
     */
    String UPDATE_EMAIL_METHOD = "update_email";
    String REGISTER_C2DM_METHOD = "update_android_push_registration_id";
    String MAKE_TRANSFER_FROM_METHOD = "make_transfer_from_device";
    String MAKE_TRANSFER_TO_METHOD = "make_transfer_to_device";
    String CHECK_LINK_DEVICE_TO_ACCOUNT = "check_link_device_to_account";
    String LINK_DEVICE_TO_ACCOUNT = "link_device_to_account";
    String ENTER_REFERRAL_CODE_METHOD = "enter_referral_code";

    // Battle Methods
    String REFRESH_RIVALS_LIST_METHOD = "load_battle_list";
    /**
     * FIGHT_METHOD and FIGHT_TUTORIAL_RIVAL_METHOD are distinct strings, so each call site has to
     * pick one explicitly.
     */
    String FIGHT_METHOD = "fight";
    String FIGHT_TUTORIAL_RIVAL_METHOD = "fight_tutorial_rival";
    String LOAD_RIVAL = "load_rival";

    // Area Methods
    String UPDATE_LAYOUT_METHOD = "update_layout";
    /**
     * EXPAND_METHOD and FINISH_EXPAND_METHOD are separate names. The constants do not couple them
     * in any way.
     */
    String EXPAND_METHOD = "expand_area";
    String FINISH_EXPAND_METHOD = "finish_expand";

    // InApp Purchase(IAP) Methods
    String REDEEM_AMAZON_IN_APP_PAYMENT = "redeem_amazon_in_app_payment";
    String REDEEM_METHOD = "redeem";

    // Building Methods
    String PERFORM_METHOD = "perform";
    /**
     * Several entries in this group end in _and_buy_reqs, a suffix the guild-area attack methods
     * further down also use.
     */
    String UPGRADE_METHOD = "upgrade";
    String GET_GNR_LEADERBOARD_METHOD = "get_multiple_leaderboard_entities_and_near_entity_and_rewards";
    String UPGRADE_INSTANTLY_METHOD = "upgrade_instantly";
    String REPAIR_METHOD = "repair";
    String ROB_METHOD = "rob";
    String COLLECT_METHOD = "collect";
    /**
     * GET_LEADERBOARD_REWARDS_METHOD has the same value as WD_GET_REWARD_LIST, so the two
     * constants are interchangeable wherever a string is compared.
     */
    String GET_LEADERBOARD_REWARDS_METHOD = "get_rewards_for_leaderboard";
    String CONSTRUCT_INSTANTLY_METHOD = "construct_instantly";
    String PERFORM_AND_BUY_METHOD = "perform_and_buy_reqs";
    String ATTACK_BUILDING_AND_BUY_METHOD = "attack_building_and_buy_reqs";
    String ATTACK_MONSTER_AND_BUY_METHOD = "attack_monster_and_buy_reqs";

    // Bank Methods
    String BANK_DEPOSIT = "deposit";
    /**
     * These two values have no matching service constant in this interface that names them.
     */
    String BANK_WITHDRAW = "withdraw";

    // Enhancement Methods
    String ENHANCE = "enhance";

    // Evolution Methods
    String EVOLVE = "breed_and_hatch";

    // Misc Methods
    String LOGIN_METHOD = "is_valid_password";
    /**
     * The constant name and its value differ here. Searches for the string actually passed should
     * use the value, not the name.
     */
    String PLAYER_SYNC_METHOD = "player_sync";

    // Inventory Methods
    String PICKUP_METHOD = "pick_up_item";
    String SELL_METHOD = "sell";
    /**
     * BUY_METHOD equals BUY_CONSYMABLE_METHOD. As with the other shared values, only the
     * accompanying service constant separates them.
     */
    String BUY_METHOD = "buy";
    String RESET_METHOD = "reset";
    String PLACE_METHOD = "place";
    /**
     * OPEN_METHOD is the method CrateOpenCommand.execute pairs with CRATE_SERVICE when it builds
     * its MapCommand.
     */
    String OPEN_METHOD = "open";
    String LOAD_METHOD = "load";

    // Consumables Methods
    String APPLY_CONSYMABLE_METHOD = "apply";
    /**
     * The CONSYMABLE spelling belongs to the constant names only. The values are the short strings
     * shown.
     */
    String BUY_CONSYMABLE_METHOD = "buy";
    String BUY_AND_APPLY_CONSYMABLE_METHOD = "buy_and_apply";

    // Props Methods
    String OPEN_EVENT_LOCKBOX_METHOD = "open_lockbox";
    /**
     * Both lockbox methods are grouped under a heading of their own, separate from
     * EVENT_LOCKBOX_SERVICE, which is declared with the other services.
     */
    String OPEN_EVENT_LOCKBOX_TIME_RESET_METHOD = "reset_lockbox_cooldown";

    // Guild Leaderboard Methods
    String GUILDS_CREATE = "create_guild";
    /**
     * Entries prefixed GUILDS_ and those prefixed GUILD_ below are separate groups. None of their
     * values repeat one another.
     */
    String GUILDS_LEAVE = "leave_guild";
    String GUILDS_ADD_TO_WALL = "add_guild_wall_post";
    String GUILDS_FIND_GUILD = "find_guild_by_invite_code";
    String GUILDS_REMOVE_FROM_WALL = "delete_guild_wall_post";
    String GUILDS_GET_WALL = "get_guild_wall_posts";
    String GUILDS_LOAD_GUILD = "load_guild_by_guild_id";
    String GUILDS_SEND_INVITE = "send_join_invite";
    String GUILDS_ACCEPT_INVITE = "accept_join_invite";
    String GUILDS_REJECT_INVITE = "reject_join_invite";
    String GUILDS_LOAD_LIST = "load_guild_list";
    String GUILDS_SEND_REQUEST = "send_join_request";
    String GUILDS_GET_INVITES = "get_all_join_invites";
    String GUILDS_LOAD_PLAYER = "load_player_guild";

    // Guild Methods
    String GUILD_AREA_LOAD = "load_guild_area";
    String GUILD_AREA_REFRESH = "refresh_guild_area";
    /**
     * The attack entries here follow the same _and_buy_reqs naming as
     * ATTACK_BUILDING_AND_BUY_METHOD and ATTACK_MONSTER_AND_BUY_METHOD, with the guild area or
     * boss in the name.
     */
    String GUILD_AREA_ATTACK_MONSTER_REQ = "attack_monster_in_guild_area_and_buy_reqs";
    String GUILD_AREA_ATTACK_BUILDING_REQ = "attack_building_in_guild_area_and_buy_reqs";
    String GUILD_BUY_ITEMS = "buy_item";
    String GUILD_GET_FORTIFICATION = "get_fortifications";
    String GUILD_BUY_FORTIFICATION = "buy_fortification";
    String GUILD_LOAD_ITEMS = "load_guild_items";
    String GUILD_UPGRADE_FORTIFICATION = "upgrade_fortification";
    String GUILD_AREA_ATTACK_BOSS_REQ = "attack_guild_boss_monster_and_buy_reqs";
    String GUILD_GET_MEMBER_DETAILS = "get_guild_member_details";
    String GUILD_GET_APPLICANT_DETAILS = "get_applicant_details";
    String GUILD_GET_RESOURCES = "get_guild_resources";
    String GUILD_UPDATE_RESOURCES = "update_guild_resources";
    /**
     * The constant name spells COMSCRIPT while its value says conscript. Code is matched by the
     * value, so the name can be used as it stands.
     */
    String GUILD_LOAD_COMSCRIPT_LIST = "load_guild_conscript_list";
    String GUILD_REJECT_JOIN_REQUEST = "reject_join_request";
    String GUILD_ACCEPT_JOIN_REQUEST = "accept_join_request";
    String GUILD_REJECT_ALL_JOIN_REQUESTS = "reject_all_join_requests";
    String GUILD_ACCEPT_ALL_JOIN_REQUESTS = "accept_all_join_requests";
    String GUILD_ASSIGN_ROLE_MEMBER = "assign_unique_role";
    String GUILD_SWITCH_OWNER = "transfer_guild_ownership";
    String GUILD_REMOVE_MEMBER = "remove_member";
    String GUILD_ADD_CONSCRIPT = "add_conscript";
    String GUILD_GET_POINT_RANKING = "get_guild_point_ranking";
    String GUILD_UPDATE_MEMBER = "update_member_rank";
    String GUILD_UPDATE_GUILD_DESC = "update_guild_description";
    String GUILD_SET_WELCOME_MESSAGE = "set_guild_welcome_message";

    // Goal Methods
    String MARK_GOAL_AS_CLICKED = "mark_goal_as_clicked";
    /**
     * GOAL_RESTART and GOAL_RESTART_CHAIN have generic values. Any call site must supply the
     * goal-related service constant explicitly.
     */
    String GOAL_RESTART = "restart";
    String GOAL_RESTART_CHAIN = "restart_chain";
    String MARK_GUILD_GOAL_AS_CLICKED = "mark_guild_goal_as_clicked";

    // Items Methods
    String PLAYER_ITEM_SELECT_METHOD = "select";
    String PLAYER_ITEM_ACTIVATE_MULTIPLE_METHOD = "new_activate_multiple";
    /**
     * The value is kept exactly as written, since the string passed on is the value and not the
     * constant name.
     */
    String PLAYER_ITEM_DEACTIVATE_MULTIPLE_METHOD = "deactive_multiple";
    String PLAYER_ITEM_SELECT_MULTIPLE_METHOD = "set_selected_items";
    String UPDATE_PROFILE_AVATAR = "update_player_avatar";
    String AVATAR_UNLOCK_OUTFIT = "unlock_outfit_option";
    String AVATAR_SAVE_OUTFIT = "save_outfit";
    String CLASS_SELECT = "select_character_class";
    String CLASS_SAVE_USERNAME = "save_username";

    // Neighbors Methods
    String NEIGHBORS_LOAD = "load_neighbor";
    /**
     * Each neighbor action has its own method string, and accept-all is a separate string from
     * accepting one request.
     */
    String NEIGHBORS_SEND_REQUEST = "send_neighbor_request";
    String NEIGHBORS_ACCEPT_REQUEST = "accept_neighbor_request";
    String NEIGHBORS_REJECT_REQUEST = "reject_neighbor_request";
    String NEIGHBORS_ACCEPT_ALL_REQUESTS = "accept_all_neighbor_requests";
    String NEIGHBORS_GET_MOST_RECENT = "get_neighbors_by_most_recent";
    String NEIGHBORS_REMOVE = "remove_neighbor";

    // Wall Methods
    String WALL_LOAD_WALL = "load_wall";
    /**
     * The wall constants share no values with the guild wall methods above, which carry a guild_
     * prefix in their strings.
     */
    String WALL_POST_TO_WALL = "post_to_wall";
    String WALL_BLOCK_PLAYER = "block_player";
    String WALL_DELETE_WALL_POST = "delete_wall_post";

    // Vip Methods
    String VIP_INVITE = "vip_invite";

    // Player Methods
    String VIP_STATUS_METHOD = "get_vip_status";

    // Refresh Battle List Button Methods
    String REFRESH_VIP_LIST_METHOD = "load_vip_list";

    // Devver Methods
    String LOGGER_LOG_SIMPLE_MESSAGE = "log_simple_message";

    // Battle Boss Methods
    String EB_ATTACK = "attack";

    // World Domination Methods
    String WD_GET_EVENT = "get_event_details";
    /**
     * POWER_ATTACK_PLAYER and ATTACK_PLAYER are distinct strings, so the kind of attack is chosen
     * by which constant a call site passes.
     */
    String WD_ATTACK_PLAYER = "attack_player";
    String WD_ATTACK_COMMANDCENTER = "attack_commandcenter";
    String WD_ATTACK_FORTIFICATION = "attack_fortification";
    String WD_POWER_ATTACK_PLAYER = "power_attack_player";
    String WD_DECLARE_WAR = "declare_war";
    String WD_REFILL_BATTLE_HEALTH = "refill_battle_health";
    String WD_GET_GUILD_MEMBER_STANDINGS = "get_guild_member_standings";
    String WD_GVG_WAR_DETAILS = "get_gvg_war_details";
    String WD_GET_LEADERBOARDS = "get_wd_event_leaderboards";

    // World Domination Rewards Methods
    String WD_GET_REWARD_LIST = "get_rewards_for_leaderboard";
    /**
     * WD_GET_REWARD_LIST, declared just above, repeats the string of
     * GET_LEADERBOARD_REWARDS_METHOD. The other rewards entries are unique.
     */
    String WD_SELECT_WD_WINNER_OPTION = "select_wd_winner_option";
    String WD_GET_WD_WINNERS = "get_wd_winners";
    String WD_GVG_WAR_RESULT_DETAILS = "get_gvg_war_result_details";

    // Skill Refund Methods
    String REFUND_SKILLS = "refund_skills";
    /**
     * These two skill methods are the last constants. Both callbacks declared below are
     * implemented by every class that takes this interface.
     */
    String SAVE_SKILL_CHANGES = "save_skill_changes";


    /**
     * This method is called upon success of a particular {@link MapCommand}
     * 
     * 
     * @param response
     *            A CommandResponse object with data from the command result
     */
    void onCommandSuccess( CommandResponse response );

    /**
     * This method is called upon failure of a particular {@link MapCommand}
     * 
     * 
     * @param response
     *            A CommandResponse object with data from the command result
     * @param errorMessage
     *            The error message
     * @param tag
     *            The error title
     */
    void onCommandError( CommandResponse response, String errorMessage, String tag  );

}
