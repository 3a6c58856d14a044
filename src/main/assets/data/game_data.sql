-- Game data of the stand-in server (dataset dr_20140723_1): the schema of every table the client reads
-- (the columns of each row type's PROJECTION, typed as its convert method reads them) and a small seed covering
-- start-up, the hood (Hometown) and the first area. The stand-in server runs this into the .sqlite file it
-- serves at the CDN path of the dataset; the client opens that file through the SQLCipher stand-in.

CREATE TABLE achievement (
    id INTEGER PRIMARY KEY,
    google_play_achievement_id TEXT,
    gamecenter_achievement_id INTEGER,
    name TEXT,
    display_name TEXT,
    achievement_type TEXT,
    target_type TEXT,
    target_id INTEGER,
    job_group INTEGER,
    num_required INTEGER,
    required_value INTEGER,
    title TEXT,
    description TEXT,
    image TEXT,
    points INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

INSERT INTO achievement (id, google_play_achievement_id, gamecenter_achievement_id, name, display_name, achievement_type, target_type, target_id, job_group, num_required, required_value, title, description, image, points, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1101, 'achievement_recruit', 0, 'recruit', 'Recruit', 'progress', 'tutorial', 2, 0, 1, 0, 'Recruit', 'Finish your training.', '', 10, '', '', 1, 1),
    (1102, 'achievement_goblin_slayer', 0, 'goblin_slayer', 'Goblin Slayer', 'progress', 'killenemy', 1, 0, 3, 0, 'Goblin Slayer', 'Defeat 3 goblins.', '', 10, '', '', 1, 1);

CREATE TABLE archive (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    description TEXT,
    state_based INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

-- An item set (the inventory's archives tab): shown to a player who owns one of its target heroes (of one faction);
-- collecting its members earns its reward.
INSERT INTO archive (id, name, display_name, description, state_based, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1, 'Iron Arms', 'Iron Arms', 'Collect the iron blade and shield: a Blademaster joins you.', 0, '', '', 1, 1);

CREATE TABLE archive_member (
    id INTEGER PRIMARY KEY,
    archive_id INTEGER,
    type TEXT,
    type_id INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

INSERT INTO archive_member (id, archive_id, type, type_id, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1, 1, 'item', 11, '', '', 1, 1),
    (2, 1, 'item', 12, '', '', 1, 1);

CREATE TABLE archive_reward (
    id INTEGER PRIMARY KEY,
    archive_id INTEGER,
    description TEXT,
    bonus_group INTEGER,
    reward_type TEXT,
    reward_id INTEGER,
    reward_quantity INTEGER,
    num_archive_members_needed INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

INSERT INTO archive_reward (id, archive_id, description, bonus_group, reward_type, reward_id, reward_quantity, num_archive_members_needed, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1, 1, 'A Blademaster', 1, 'item', 4, 1, 2, '', '', 1, 1);

CREATE TABLE archive_target (
    id INTEGER PRIMARY KEY,
    archive_id INTEGER,
    type TEXT,
    type_id INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

INSERT INTO archive_target (id, archive_id, type, type_id, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1, 1, 'item', 1, '', '', 1, 1),
    (2, 1, 'item', 4, '', '', 1, 1);

CREATE TABLE area (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    area_type TEXT,
    area_subtype TEXT,
    unlock_level INTEGER,
    unlock_goal INTEGER,
    unlock_guild_goal INTEGER,
    gold_cost INTEGER,
    hard_currency_cost INTEGER,
    start_date INTEGER,
    duration_hours INTEGER,
    max_enemies INTEGER,
    map_position_x INTEGER,
    map_position_y INTEGER,
    is_coming_soon INTEGER,
    is_available INTEGER,
    area_weather TEXT,
    area_weather_cycle_minutes INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

CREATE TABLE area_building (
    id INTEGER PRIMARY KEY,
    area_id INTEGER,
    building_id INTEGER,
    iso_x INTEGER,
    iso_y INTEGER,
    iso_direction TEXT,
    job_x INTEGER,
    job_y INTEGER
);

-- The hometown's castle (a new player's town, with the farm below).
INSERT INTO area_building (id, area_id, building_id, iso_x, iso_y, iso_direction, job_x, job_y) VALUES
    (6, 1, 6, 26, 20, 'SE', 0, 0);

CREATE TABLE area_flag (
    id INTEGER PRIMARY KEY,
    area_id INTEGER,
    iso_width INTEGER,
    iso_height INTEGER,
    flags TEXT
);

CREATE TABLE area_mastery_reward (
    id INTEGER PRIMARY KEY,
    area_id INTEGER,
    mastery_level INTEGER,
    area_mastery_experience_reward INTEGER,
    area_mastery_money_reward INTEGER,
    area_mastery_respect_reward INTEGER,
    area_mastery_gold_reward INTEGER,
    area_mastery_soft_currency_reward INTEGER,
    area_mastery_fight_currency_reward INTEGER,
    area_mastery_hard_currency_reward INTEGER,
    area_mastery_skill_point_reward INTEGER,
    area_mastery_reward_type TEXT,
    area_mastery_reward_id INTEGER,
    area_mastery_reward_quantity INTEGER,
    num_enemies_to_master INTEGER,
    enemy_health_increase REAL,
    enemy_energy_cost_increase REAL,
    money_payout_increase REAL,
    soft_currency_payout_increase REAL,
    experience_increase REAL,
    best_loot_drop_weight_increase REAL,
    second_best_loot_drop_weight_increase REAL,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

CREATE TABLE area_prop (
    id INTEGER PRIMARY KEY,
    area_id INTEGER,
    prop_id INTEGER,
    iso_x INTEGER,
    iso_y INTEGER,
    iso_direction TEXT
);

CREATE TABLE bonus_carrier (
    id INTEGER PRIMARY KEY,
    carrier_type TEXT,
    carrier_type_id INTEGER,
    carrier_id INTEGER,
    bonus_group_id INTEGER,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

-- The guild bonuses' carriers: each bonus item (carrier_id) carries its bonus group.
INSERT INTO bonus_carrier (id, carrier_type, carrier_type_id, carrier_id, bonus_group_id, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (1, 'item', 201, 201, 1, 1, '', '', 1),
    (2, 'item', 202, 202, 2, 1, '', '', 1),
    (3, 'item', 203, 203, 3, 1, '', '', 1);

CREATE TABLE bonus_group (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    bonus_type_id INTEGER,
    bonus_amount INTEGER,
    is_percent INTEGER,
    is_stackable INTEGER,
    display_text TEXT,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

-- The guild bonuses' groups (GuildBonusesFragment looks a group up by its bonus_type_id, the carrier's group).
INSERT INTO bonus_group (id, name, display_name, bonus_type_id, bonus_amount, is_percent, is_stackable, display_text, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (1, 'guild_attack', 'Guild Attack', 1, 5, 1, 1, '+5% attack for every member', 1, '', '', 1),
    (2, 'guild_defense', 'Guild Defense', 2, 5, 1, 1, '+5% defense for every member', 1, '', '', 1),
    (3, 'guild_might', 'Guild Might', 3, 10, 1, 1, '+10% attack and defense for every member', 1, '', '', 1);

CREATE TABLE bonus_type (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    is_increase INTEGER,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

CREATE TABLE breeding (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    base_hours_to_breed REAL,
    money_cost INTEGER,
    respect_cost INTEGER,
    gold_cost INTEGER,
    soft_currency_cost INTEGER,
    fight_currency_cost INTEGER,
    hard_currency_cost INTEGER,
    novice_hatch_kit_name TEXT,
    novice_hatch_kit_info TEXT,
    novice_hatch_kit_level INTEGER,
    novice_hatch_kit_money_cost INTEGER,
    novice_hatch_kit_gold_cost INTEGER,
    novice_hatch_kit_respect_cost INTEGER,
    novice_hatch_kit_soft_currency_cost INTEGER,
    novice_hatch_kit_hard_currency_cost INTEGER,
    novice_hatch_kit_fight_currency_cost INTEGER,
    expert_hatch_kit_name TEXT,
    expert_hatch_kit_info TEXT,
    expert_hatch_kit_level INTEGER,
    expert_hatch_kit_money_cost INTEGER,
    expert_hatch_kit_gold_cost INTEGER,
    expert_hatch_kit_respect_cost INTEGER,
    expert_hatch_kit_soft_currency_cost INTEGER,
    expert_hatch_kit_hard_currency_cost INTEGER,
    expert_hatch_kit_fight_currency_cost INTEGER,
    master_hatch_kit_name TEXT,
    master_hatch_kit_info TEXT,
    master_hatch_kit_level INTEGER,
    master_hatch_kit_money_cost INTEGER,
    master_hatch_kit_gold_cost INTEGER,
    master_hatch_kit_respect_cost INTEGER,
    master_hatch_kit_soft_currency_cost INTEGER,
    master_hatch_kit_hard_currency_cost INTEGER,
    master_hatch_kit_fight_currency_cost INTEGER,
    breeding_preview_item_id INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

-- Evolving: two heroes of a starting unit make its evolved form (breeding_preview_item_id), both consumed.
INSERT INTO breeding (id, name, display_name, base_hours_to_breed, money_cost, respect_cost, gold_cost, soft_currency_cost, fight_currency_cost, hard_currency_cost, breeding_preview_item_id, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1001, 'blademaster', 'Blademaster', 0, 0, 0, 0, 1000, 0, 0, 4, '', '', 1, 1),
    (1002, 'ranger', 'Ranger', 0, 0, 0, 0, 1000, 0, 0, 5, '', '', 1, 1),
    (1003, 'paladin', 'Paladin', 0, 0, 0, 0, 1000, 0, 0, 6, '', '', 1, 1);

CREATE TABLE breeding_requirement (
    id INTEGER PRIMARY KEY,
    breeding_id INTEGER,
    requirement_fulfill_type TEXT,
    requirement_fulfill_id INTEGER,
    requirement_fulfill_quantity INTEGER,
    requirement_fulfill_level INTEGER,
    is_consumed INTEGER,
    is_required INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

INSERT INTO breeding_requirement (id, breeding_id, requirement_fulfill_type, requirement_fulfill_id, requirement_fulfill_quantity, requirement_fulfill_level, is_consumed, is_required, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1001, 1001, 'item', 1, 2, 1, 1, 1, '', '', 1, 1),
    (1002, 1002, 'item', 2, 2, 1, 1, 1, '', '', 1, 1),
    (1003, 1003, 'item', 3, 2, 1, 1, 1, '', '', 1, 1);

CREATE TABLE building (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    base_cache_key TEXT,
    destroyed_base_cache_key TEXT,
    unlock_level INTEGER,
    min_clan_size INTEGER,
    enemy_type_id INTEGER,
    defense INTEGER,
    item_defense INTEGER,
    item_defense_iso_radius INTEGER,
    max_ownable INTEGER,
    base_upgrade_gold_cost INTEGER,
    base_upgrade_hard_currency_cost INTEGER,
    max_upgrade_rank INTEGER,
    upgrade_resource_increment REAL,
    upgrade_harvest_percent_add REAL,
    no_resources_on_construction INTEGER,
    money_cost INTEGER,
    respect_cost INTEGER,
    gold_cost INTEGER,
    soft_currency_cost INTEGER,
    fight_currency_cost INTEGER,
    hard_currency_cost INTEGER,
    base_hours_to_upgrade REAL,
    hours_to_construct REAL,
    base_hours_to_output REAL,
    base_output_qty INTEGER,
    output_type TEXT,
    output_item_id INTEGER,
    angles TEXT,
    iso_width INTEGER,
    iso_length INTEGER,
    iso_arrow_offset_x INTEGER,
    iso_arrow_offset_y INTEGER,
    buildable_terrain_type INTEGER,
    image_width INTEGER,
    image_height INTEGER,
    max_health INTEGER,
    hours_to_reset REAL,
    money_payout INTEGER,
    soft_currency_payout INTEGER,
    experience_payout INTEGER,
    loot_drop_chance REAL,
    base_rob_stamina INTEGER,
    base_normal_rob_experience INTEGER,
    base_final_rob_experience INTEGER,
    normal_rob_money_percent REAL,
    final_rob_money_percent REAL,
    base_normal_rob_respect INTEGER,
    base_final_rob_respect INTEGER,
    rob_respect_drop_chance REAL,
    normal_rob_soft_currency_percent REAL,
    final_rob_soft_currency_percent REAL,
    base_normal_rob_fight_currency INTEGER,
    base_final_rob_fight_currency INTEGER,
    rob_fight_currency_drop_chance REAL,
    enhancement_type TEXT,
    enhancement_description TEXT,
    enhancement_additive INTEGER,
    enhancement_multiplicative REAL,
    in_store INTEGER,
    is_player_building INTEGER,
    is_limited INTEGER,
    start_date INTEGER,
    duration INTEGER,
    display_order INTEGER,
    special_display_order INTEGER,
    asset_data TEXT,
    description TEXT,
    is_elite INTEGER,
    energy_cost INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

-- The tutorial's buildings: the castle a new player's town has (harvested in the tutorial) and the Magic Academy
-- the tutorial buys, places and finishes (the first money building of the store; it opens at level 2, the level
-- the tutorial's quest gives).
INSERT INTO building (id, name, display_name, base_cache_key, destroyed_base_cache_key, unlock_level, max_ownable, max_upgrade_rank, soft_currency_cost, hard_currency_cost, hours_to_construct, base_hours_to_output, base_output_qty, output_type, angles, iso_width, iso_length, max_health, in_store, is_player_building, display_order, asset_data, description, is_available, is_for_client, min_data_version, min_client_version) VALUES
    (6, 'Castle', 'Castle', 'castle', 'castle_destroyed', 1, 1, 1, 0, 0, 0, 0.001, 50, 'soft_currency', 'se', 4, 4, 800, 0, 1, 0, '', 'The seat of your kingdom.', 1, 1, '', ''),
    (7, 'Magic Academy', 'Magic Academy', 'magic_academy', 'magic_academy_destroyed', 2, 1, 1, 500, 0, 0.05, 0.01, 80, 'soft_currency', 'se', 3, 3, 400, 1, 1, 0, '', 'Teaches magic.', 1, 1, '', '');

CREATE TABLE building_upgrade (
    id INTEGER PRIMARY KEY,
    building_id INTEGER,
    upgrade_level INTEGER,
    base_cache_key TEXT,
    cost INTEGER,
    building_defense INTEGER,
    item_defense INTEGER,
    output INTEGER,
    enhancement_type TEXT,
    enhancement_additive INTEGER,
    enhancement_multiplicative REAL,
    upgrade_time REAL,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

INSERT INTO building_upgrade (id, building_id, upgrade_level, base_cache_key, cost, building_defense, item_defense, output, upgrade_time, min_data_version, min_client_version, is_for_client) VALUES
    (61, 6, 1, 'castle', 0, 10, 0, 50, 0.0, '', '', 1),
    (71, 7, 1, 'magic_academy', 0, 5, 0, 80, 0.0, '', '', 1);

CREATE TABLE character_class (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    description TEXT,
    money_cost TEXT,
    gold_cost TEXT,
    soft_currency_cost TEXT,
    hard_currency_cost TEXT,
    display_order INTEGER,
    is_available INTEGER,
    is_upgrade INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

CREATE TABLE consumable (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    description TEXT,
    base_cache_key TEXT,
    type TEXT,
    value INTEGER,
    hard_currency_cost INTEGER,
    display_order INTEGER,
    start_date INTEGER,
    duration_hours INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    in_store INTEGER,
    is_available INTEGER,
    is_for_client INTEGER
);

-- The refills the out-of-energy and out-of-stamina dialogs offer (ids 1 and 2); value: what a unit restores (100 is
-- more than any level's maximum, so they fill it).
INSERT INTO consumable (id, name, display_name, description, base_cache_key, type, value, hard_currency_cost, display_order, start_date, duration_hours, min_data_version, min_client_version, in_store, is_available, is_for_client) VALUES
    (1, 'Energy Refill', 'Energy Refill', 'Fills your energy.', 'energy_refill', 'energy', 100, 10, 1, 0, 0, '', '', 1, 1, 1),
    (2, 'Stamina Refill', 'Stamina Refill', 'Fills your stamina.', 'stamina_refill', 'stamina', 100, 5, 2, 0, 0, '', '', 1, 1, 1);

-- The talent reset the talents screen sells (TalentsResetFragment: consumable 3).
INSERT INTO consumable (id, name, display_name, description, base_cache_key, type, value, hard_currency_cost, display_order, start_date, duration_hours, min_data_version, min_client_version, in_store, is_available, is_for_client) VALUES
    (3, 'talent_reset', 'Talent Reset', 'Gives back the skill points spent on talents.', 'talent_reset', 'player_talent_reset', 0, 10, 3, 0, 0, '', '', 0, 1, 1);

-- The epic boss's stamina refill (EpicBossOutOfStaminaDialog asks for consumable 5): one stamina a unit, as its rows
-- count it.
INSERT INTO consumable (id, name, display_name, description, base_cache_key, type, value, hard_currency_cost, display_order, start_date, duration_hours, min_data_version, min_client_version, in_store, is_available, is_for_client) VALUES
    (5, 'wyrm_tonic', 'Wyrm Tonic', 'A sip of stamina for the epic boss.', 'wyrm_tonic', 'stamina', 1, 2, 5, 0, 0, '', '', 0, 1, 1);

CREATE TABLE enemy (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    enemy_type_id INTEGER,
    description TEXT,
    base_cache_key TEXT,
    max_health INTEGER,
    is_elite INTEGER,
    energy_cost INTEGER,
    hours_to_reset REAL,
    money_payout INTEGER,
    soft_currency_payout INTEGER,
    experience_payout INTEGER,
    retaliation_value INTEGER,
    loot_drop_chance REAL,
    move_speed REAL,
    move_anim_rate REAL,
    min_attack_distance INTEGER,
    sounds TEXT,
    uses_outfits INTEGER,
    npc_outfit_id INTEGER,
    gender TEXT,
    projectile INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

-- The tutorial's enemies in the Coliseum: the dragon (Tutorial.DRAGON_ID) and the demon king (Tutorial.DEMON_KING).
INSERT INTO enemy (id, name, display_name, enemy_type_id, description, base_cache_key, max_health, is_elite, energy_cost, hours_to_reset, money_payout, soft_currency_payout, experience_payout, retaliation_value, loot_drop_chance, move_speed, move_anim_rate, min_attack_distance, sounds, uses_outfits, npc_outfit_id, gender, projectile, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (118, 'tutorial_dragon', 'Young Dragon', 2, 'It guards the Coliseum.', 'dragon', 10, 0, 1, 0.0, 0, 50, 20, 0, 1.0, 0.0, 1.0, 1, '', 0, 0, 'male', 0, '', '', 1, 1),
    (119, 'tutorial_demon_king', 'Demon King', 1, 'The master of the Coliseum.', 'demon_king', 10, 1, 1, 0.0, 0, 100, 100, 0, 1.0, 0.0, 1.0, 1, '', 0, 0, 'male', 0, '', '', 1, 1);

CREATE TABLE enemy_requirement (
    id INTEGER PRIMARY KEY,
    requirement_target_type TEXT,
    requirement_target_id INTEGER,
    area_id INTEGER,
    spawn_requirement_fulfill_type TEXT,
    spawn_requirement_fulfill_id INTEGER,
    requirement_fulfill_type TEXT,
    requirement_fulfill_id INTEGER,
    requirement_fulfill_quantity INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

CREATE TABLE enemy_spawn (
    id INTEGER PRIMARY KEY,
    enemy_id INTEGER,
    area_id INTEGER,
    spawn_weight INTEGER,
    min_allowed INTEGER,
    max_allowed INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

-- The tutorial's enemies stand in the Coliseum (area 4), which spawns no others (max_enemies 0).
INSERT INTO enemy_spawn (id, enemy_id, area_id, spawn_weight, min_allowed, max_allowed, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (118, 118, 4, 1, 0, 1, '', '', 1, 1),
    (119, 119, 4, 1, 0, 1, '', '', 1, 1);

CREATE TABLE enemy_type (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_unit_type INTEGER,
    is_for_client INTEGER
);

CREATE TABLE enhancement_stat (
    id INTEGER PRIMARY KEY,
    type TEXT,
    type_id INTEGER,
    level INTEGER,
    multiplier REAL,
    evolution_multiplier REAL,
    experience_total INTEGER,
    experience_increment INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

-- Enhancement levels of each rarity (ids <rarity><level> as the client reads them): the experience a level needs
-- and the multiplier of the unit's attack and defense.
INSERT INTO enhancement_stat (id, type, type_id, level, multiplier, evolution_multiplier, experience_total, experience_increment, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1001, 'rarity', 1, 1, 1.0, 1.0, 0, 0, '', '', 1, 1),
    (1002, 'rarity', 1, 2, 1.1, 1.0, 100, 100, '', '', 1, 1),
    (1003, 'rarity', 1, 3, 1.2, 1.0, 250, 150, '', '', 1, 1),
    (1004, 'rarity', 1, 4, 1.3, 1.0, 450, 200, '', '', 1, 1),
    (1005, 'rarity', 1, 5, 1.4, 1.0, 700, 250, '', '', 1, 1),
    (1006, 'rarity', 1, 6, 1.5, 1.0, 1000, 300, '', '', 1, 1),
    (1007, 'rarity', 1, 7, 1.6, 1.0, 1350, 350, '', '', 1, 1),
    (1008, 'rarity', 1, 8, 1.7, 1.0, 1750, 400, '', '', 1, 1),
    (1009, 'rarity', 1, 9, 1.8, 1.0, 2200, 450, '', '', 1, 1),
    (1010, 'rarity', 1, 10, 1.9, 1.0, 2700, 500, '', '', 1, 1),
    (2001, 'rarity', 2, 1, 1.0, 1.0, 0, 0, '', '', 1, 1),
    (2002, 'rarity', 2, 2, 1.1, 1.0, 100, 100, '', '', 1, 1),
    (2003, 'rarity', 2, 3, 1.2, 1.0, 250, 150, '', '', 1, 1),
    (2004, 'rarity', 2, 4, 1.3, 1.0, 450, 200, '', '', 1, 1),
    (2005, 'rarity', 2, 5, 1.4, 1.0, 700, 250, '', '', 1, 1),
    (2006, 'rarity', 2, 6, 1.5, 1.0, 1000, 300, '', '', 1, 1),
    (2007, 'rarity', 2, 7, 1.6, 1.0, 1350, 350, '', '', 1, 1),
    (2008, 'rarity', 2, 8, 1.7, 1.0, 1750, 400, '', '', 1, 1),
    (2009, 'rarity', 2, 9, 1.8, 1.0, 2200, 450, '', '', 1, 1),
    (2010, 'rarity', 2, 10, 1.9, 1.0, 2700, 500, '', '', 1, 1),
    (2011, 'rarity', 2, 11, 2.0, 1.0, 3250, 550, '', '', 1, 1),
    (2012, 'rarity', 2, 12, 2.1, 1.0, 3850, 600, '', '', 1, 1),
    (2013, 'rarity', 2, 13, 2.2, 1.0, 4500, 650, '', '', 1, 1),
    (2014, 'rarity', 2, 14, 2.3, 1.0, 5200, 700, '', '', 1, 1),
    (2015, 'rarity', 2, 15, 2.4, 1.0, 5950, 750, '', '', 1, 1),
    (2016, 'rarity', 2, 16, 2.5, 1.0, 6750, 800, '', '', 1, 1),
    (2017, 'rarity', 2, 17, 2.6, 1.0, 7600, 850, '', '', 1, 1),
    (2018, 'rarity', 2, 18, 2.7, 1.0, 8500, 900, '', '', 1, 1),
    (2019, 'rarity', 2, 19, 2.8, 1.0, 9450, 950, '', '', 1, 1),
    (2020, 'rarity', 2, 20, 2.9, 1.0, 10450, 1000, '', '', 1, 1),
    (3001, 'rarity', 3, 1, 1.0, 1.0, 0, 0, '', '', 1, 1),
    (3002, 'rarity', 3, 2, 1.1, 1.0, 100, 100, '', '', 1, 1),
    (3003, 'rarity', 3, 3, 1.2, 1.0, 250, 150, '', '', 1, 1),
    (3004, 'rarity', 3, 4, 1.3, 1.0, 450, 200, '', '', 1, 1),
    (3005, 'rarity', 3, 5, 1.4, 1.0, 700, 250, '', '', 1, 1),
    (3006, 'rarity', 3, 6, 1.5, 1.0, 1000, 300, '', '', 1, 1),
    (3007, 'rarity', 3, 7, 1.6, 1.0, 1350, 350, '', '', 1, 1),
    (3008, 'rarity', 3, 8, 1.7, 1.0, 1750, 400, '', '', 1, 1),
    (3009, 'rarity', 3, 9, 1.8, 1.0, 2200, 450, '', '', 1, 1),
    (3010, 'rarity', 3, 10, 1.9, 1.0, 2700, 500, '', '', 1, 1),
    (3011, 'rarity', 3, 11, 2.0, 1.0, 3250, 550, '', '', 1, 1),
    (3012, 'rarity', 3, 12, 2.1, 1.0, 3850, 600, '', '', 1, 1),
    (3013, 'rarity', 3, 13, 2.2, 1.0, 4500, 650, '', '', 1, 1),
    (3014, 'rarity', 3, 14, 2.3, 1.0, 5200, 700, '', '', 1, 1),
    (3015, 'rarity', 3, 15, 2.4, 1.0, 5950, 750, '', '', 1, 1),
    (3016, 'rarity', 3, 16, 2.5, 1.0, 6750, 800, '', '', 1, 1),
    (3017, 'rarity', 3, 17, 2.6, 1.0, 7600, 850, '', '', 1, 1),
    (3018, 'rarity', 3, 18, 2.7, 1.0, 8500, 900, '', '', 1, 1),
    (3019, 'rarity', 3, 19, 2.8, 1.0, 9450, 950, '', '', 1, 1),
    (3020, 'rarity', 3, 20, 2.9, 1.0, 10450, 1000, '', '', 1, 1),
    (3021, 'rarity', 3, 21, 3.0, 1.0, 11500, 1050, '', '', 1, 1),
    (3022, 'rarity', 3, 22, 3.1, 1.0, 12600, 1100, '', '', 1, 1),
    (3023, 'rarity', 3, 23, 3.2, 1.0, 13750, 1150, '', '', 1, 1),
    (3024, 'rarity', 3, 24, 3.3, 1.0, 14950, 1200, '', '', 1, 1),
    (3025, 'rarity', 3, 25, 3.4, 1.0, 16200, 1250, '', '', 1, 1),
    (3026, 'rarity', 3, 26, 3.5, 1.0, 17500, 1300, '', '', 1, 1),
    (3027, 'rarity', 3, 27, 3.6, 1.0, 18850, 1350, '', '', 1, 1),
    (3028, 'rarity', 3, 28, 3.7, 1.0, 20250, 1400, '', '', 1, 1),
    (3029, 'rarity', 3, 29, 3.8, 1.0, 21700, 1450, '', '', 1, 1),
    (3030, 'rarity', 3, 30, 3.9, 1.0, 23200, 1500, '', '', 1, 1);

CREATE TABLE guild_area_boss (
    id INTEGER PRIMARY KEY,
    boss_id INTEGER,
    enemy_id INTEGER,
    area_id INTEGER,
    display_name TEXT,
    description TEXT,
    base_cache_key TEXT,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER,
    start_date TEXT,
    duration_hours INTEGER
);

-- The guild area's boss: the Ogre Chief, there while its guild has not defeated it.
INSERT INTO guild_area_boss (id, boss_id, enemy_id, area_id, display_name, description, base_cache_key, min_data_version, min_client_version, is_available, is_for_client, start_date, duration_hours) VALUES
    (1, 1, 3, 5, 'Ogre Chief', 'The guild fights it together.', 'ogre_chief', '', '', 1, 1, '0', 0);

CREATE TABLE guild_bonus_tree (
    breadth INTEGER,
    max_level INTEGER,
    depth INTEGER,
    prereq_count INTEGER,
    item_id INTEGER
);

-- Two guild bonus trees: banner and drums open at once, the standard once the guild holds two bonus levels.
INSERT INTO guild_bonus_tree (breadth, max_level, depth, prereq_count, item_id) VALUES
    (1, 3, 1, 0, 201),
    (2, 3, 1, 0, 202),
    (1, 1, 2, 2, 203);

CREATE TABLE guild_donateables (
    donate_type TEXT,
    donate_type_id INTEGER,
    is_available INTEGER
);

-- What members donate to the guild's bank: gold and mana crystals (item 300000).
INSERT INTO guild_donateables (donate_type, donate_type_id, is_available) VALUES
    ('soft_currency', 0, 1),
    ('item', 300000, 1);

-- The server's guild fortifications: each level's hp, whether it goes further, and what it costs from the bank.
CREATE TABLE guild_fortification (
    level INTEGER PRIMARY KEY,
    hp INTEGER,
    is_upgradeable INTEGER,
    soft_currency_cost INTEGER,
    item_cost INTEGER
);

INSERT INTO guild_fortification (level, hp, is_upgradeable, soft_currency_cost, item_cost) VALUES
    (1, 500, 1, 1000, 0),
    (2, 1000, 1, 2000, 5),
    (3, 2000, 0, 4000, 10);

-- The server's guild goals (sent in the metadata's guild_goal_update): what the guild's members do together,
-- counted by requirement; the rewards go to the guild's bank.
CREATE TABLE guild_goal (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    icon TEXT,
    body_text TEXT,
    completion_text TEXT,
    character_icon TEXT
);

INSERT INTO guild_goal (id, name, display_name, icon, body_text, completion_text, character_icon) VALUES
    (1, 'fill_the_coffers', 'Fill the Coffers', 'goal_guild_coffers', 'Donate 1,000 gold to the guild bank.', 'The coffers are full: the guild gets 5 mana crystals.', 'mascot');

CREATE TABLE guild_goal_requirement (
    id INTEGER PRIMARY KEY,
    goal_id INTEGER,
    name TEXT,
    type TEXT,
    target_type TEXT,
    target_id INTEGER,
    num_required INTEGER,
    description TEXT,
    icon TEXT
);

INSERT INTO guild_goal_requirement (id, goal_id, name, type, target_type, target_id, num_required, description, icon) VALUES
    (1, 1, 'Donate gold', 'donate', 'soft_currency', 0, 1000, 'Donate gold to the guild bank', 'goal_guild_coffers');

CREATE TABLE guild_goal_reward (
    id INTEGER PRIMARY KEY,
    goal_id INTEGER,
    type TEXT,
    type_id INTEGER,
    quantity INTEGER
);

INSERT INTO guild_goal_reward (id, goal_id, type, type_id, quantity) VALUES
    (1, 1, 'item', 300000, 5);

CREATE TABLE item (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    plural_name TEXT,
    base_cache_key TEXT,
    unlock_level INTEGER,
    unlock_building_id INTEGER,
    unlock_building_upgrade_rank INTEGER,
    min_clan_size INTEGER,
    counters_type TEXT,
    bonus_enemy_type TEXT,
    in_store INTEGER,
    is_buyable INTEGER,
    bonus INTEGER,
    type TEXT,
    skill TEXT,
    evolution_tier INTEGER,
    max_evolution_tier INTEGER,
    money_cost INTEGER,
    soft_currency_cost INTEGER,
    steel_cost INTEGER,
    respect_cost INTEGER,
    gold_cost INTEGER,
    fight_currency_cost INTEGER,
    hard_currency_cost INTEGER,
    attack INTEGER,
    defense INTEGER,
    damage INTEGER,
    pvp_bonus_attack INTEGER,
    pvp_bonus_defense INTEGER,
    effective_level INTEGER,
    display_order INTEGER,
    is_consumable INTEGER,
    is_loot INTEGER,
    is_limited INTEGER,
    consume_percent REAL,
    consume_description TEXT,
    diminish_percent REAL,
    start_date INTEGER,
    duration INTEGER,
    attack_anim_list TEXT,
    armor_top_outfit TEXT,
    armor_bottom_outfit TEXT,
    armor_hat_outfit TEXT,
    class_type INTEGER,
    loot_type INTEGER,
    projectile INTEGER,
    pvp_animation INTEGER,
    rarity INTEGER,
    battle_list_multiplier INTEGER,
    is_available INTEGER,
    is_activatable INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER,
    fusion_only INTEGER,
    description TEXT
);

-- The talents' items (type player_talent), one a talent level: the talent tree rows name them (type_id).
INSERT INTO item (id, name, display_name, plural_name, base_cache_key, unlock_level, type, rarity, attack, defense, in_store, is_buyable, is_available, is_for_client, display_order, description, min_data_version, min_client_version) VALUES
    (101, 'sharp_blades_1', 'Sharp Blades I', 'Sharp Blades I', 'sharp_blades', 1, 'player_talent', 1, 0, 0, 0, 0, 1, 1, 101, 'Your units strike harder.', '', ''),
    (102, 'sharp_blades_2', 'Sharp Blades II', 'Sharp Blades II', 'sharp_blades', 1, 'player_talent', 1, 0, 0, 0, 0, 1, 1, 102, 'Your units strike harder still.', '', ''),
    (103, 'battle_cry', 'Battle Cry', 'Battle Cry', 'battle_cry', 1, 'player_talent', 1, 0, 0, 0, 0, 1, 1, 103, 'Your party rallies.', '', ''),
    (104, 'thick_hide', 'Thick Hide', 'Thick Hide', 'thick_hide', 1, 'player_talent', 1, 0, 0, 0, 0, 1, 1, 104, 'Your units take less harm.', '', ''),
    (105, 'dark_pact', 'Dark Pact', 'Dark Pact', 'dark_pact', 1, 'player_talent', 1, 0, 0, 0, 0, 1, 1, 105, 'Your spells cut deeper.', '', '');

-- The lockbox event's lockbox and its token (EventCommands), and the epic boss's nemesis (the rival weapon).
INSERT INTO item (id, name, display_name, plural_name, base_cache_key, unlock_level, type, rarity, attack, defense, in_store, is_buyable, is_available, is_for_client, display_order, description, min_data_version, min_client_version) VALUES
    (801, 'runebox', 'Runebox', 'Runeboxes', 'runebox', 1, 'lockbox', 1, 0, 0, 0, 0, 1, 1, 801, 'A locked box of runes; pick its lock.', '', ''),
    (802, 'rune_shard', 'Rune Shard', 'Rune Shards', 'rune_shard', 1, 'lockbox_token', 1, 0, 0, 0, 0, 1, 1, 802, 'Shards from Runeboxes; collect them for prizes.', '', ''),
    (803, 'wyrmbane', 'Wyrmbane', 'Wyrmbanes', 'wyrmbane', 1, 'gear', 2, 8, 2, 0, 0, 1, 1, 803, 'A blade that bites the Ashen Wyrm.', '', '');

CREATE TABLE item_cost (
    id INTEGER PRIMARY KEY,
    item_id INTEGER,
    number_owned INTEGER,
    money_cost INTEGER,
    respect_cost INTEGER,
    gold_cost INTEGER,
    soft_currency_cost INTEGER,
    fight_currency_cost INTEGER,
    hard_currency_cost INTEGER,
    is_available INTEGER
);
-- A guild bonus's next level costs this much once the guild owns number_owned levels of it.
INSERT INTO item_cost (id, item_id, number_owned, soft_currency_cost, is_available) VALUES
    (1, 201, 1, 2000, 1),
    (2, 201, 2, 3000, 1),
    (3, 202, 1, 2000, 1),
    (4, 202, 2, 3000, 1);

-- The guild's items: the mana crystal its members donate, and the bonus items of its bonus trees.
INSERT INTO item (id, name, display_name, plural_name, base_cache_key, unlock_level, type, rarity, attack, defense, soft_currency_cost, hard_currency_cost, in_store, is_buyable, is_available, is_for_client, display_order, description, min_data_version, min_client_version) VALUES
    (300000, 'Mana Crystal', 'Mana Crystal', 'Mana Crystals', 'mana_crystal', 1, 'guild_donation', 1, 0, 0, 0, 0, 0, 0, 1, 1, 300, 'Fortifies the guild.', '', ''),
    (201, 'Guild Banner', 'Guild Banner', 'Guild Banners', 'guild_banner', 1, 'guild_bonus', 1, 0, 0, 1000, 0, 0, 0, 1, 1, 201, 'Raises the attack of every member.', '', ''),
    (202, 'War Drums', 'War Drums', 'War Drums', 'war_drums', 1, 'guild_bonus', 1, 0, 0, 1000, 0, 0, 0, 1, 1, 202, 'Raises the defense of every member.', '', ''),
    (203, 'Dragon Standard', 'Dragon Standard', 'Dragon Standards', 'dragon_standard', 1, 'guild_bonus', 1, 0, 0, 3000, 0, 0, 0, 1, 1, 203, 'Raises attack and defense of every member.', '', '');


CREATE TABLE item_group (
    id INTEGER PRIMARY KEY,
    unlock_level INTEGER,
    capacity INTEGER,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

-- The party: its size is the item group's capacity.
INSERT INTO item_group (id, unlock_level, capacity, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (1, 1, 3, 1, '', '', 1);

CREATE TABLE level (
    id INTEGER PRIMARY KEY,
    level INTEGER,
    experience_increment INTEGER,
    experience_total INTEGER,
    max_energy INTEGER,
    max_health INTEGER,
    respect_drop_chance REAL,
    fight_currency_drop_chance REAL,
    min_mafia_battle_list INTEGER,
    max_mafia_battle_list INTEGER,
    min_respect_drop_amount INTEGER,
    max_respect_drop_amount INTEGER,
    max_money_drop_amount INTEGER,
    max_money_loss_amount INTEGER,
    min_fight_currency_drop_amount INTEGER,
    max_fight_currency_drop_amount INTEGER,
    max_soft_currency_drop_amount INTEGER,
    max_soft_currency_loss_amount INTEGER,
    max_items INTEGER,
    fight_cap_hours INTEGER,
    fight_cap_battle_list INTEGER,
    fight_cap_game INTEGER,
    fight_experience_min REAL,
    fight_experience_max REAL,
    heal_cost_per_hp INTEGER,
    pvp_attack_scale REAL,
    pvp_defense_scale REAL,
    avg_job_energy_cost REAL,
    avg_fight_stamina_cost REAL,
    avg_job_money_payout REAL,
    avg_job_soft_currency_payout REAL,
    avg_player_max_energy REAL,
    avg_player_max_stamina REAL,
    recommended_mafia_size INTEGER,
    recommended_energy INTEGER,
    recommended_stamina INTEGER,
    skill_points_awarded INTEGER,
    max_stamina INTEGER,
    job_constant INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

CREATE TABLE lockbox_drop (
    id INTEGER PRIMARY KEY,
    event_id INTEGER,
    min_level INTEGER,
    max_level INTEGER,
    min_energy_required INTEGER,
    drop_rate REAL,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

-- The lockbox event's (801, beside the server: EventCommands) drops: from level 2 on, every target a job kills
-- drops a Runebox.
INSERT INTO lockbox_drop (id, event_id, min_level, max_level, min_energy_required, drop_rate, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (801, 801, 2, 0, 0, 1.0, 1, '', '', 1);

CREATE TABLE loot (
    id INTEGER PRIMARY KEY,
    loot_group_id INTEGER,
    loot_type TEXT,
    loot_id INTEGER,
    quantity INTEGER,
    loot_weight INTEGER,
    tag TEXT,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

INSERT INTO loot (id, loot_group_id, loot_type, loot_id, quantity, loot_weight, tag, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (801, 801, 'soft_currency', 0, 500, 1, '', 1, '', '', 1),
    (802, 802, 'consumable', 2, 1, 1, '', 1, '', '', 1),
    (803, 803, 'item', 803, 1, 1, '', 1, '', '', 1),
    (804, 803, 'hard_currency', 0, 10, 1, '', 1, '', '', 1),
    (805, 804, 'soft_currency', 0, 250, 1, '', 1, '', '', 1),
    (806, 804, 'consumable', 1, 1, 1, '', 1, '', '', 1),
    (807, 804, 'item', 3, 1, 1, '', 1, '', '', 1);

-- The tutorial dragon's loot (group 1): a unit of each faction; the tutorial drops the one of its champion's faction.
-- What a kill can drop: a goblin drops a tree (loot group 2, which drops on every roll).
INSERT INTO loot (id, loot_group_id, loot_type, loot_id, quantity, loot_weight, tag, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (1, 1, 'item', 1, 1, 1, '', 1, '', '', 1),
    (2, 1, 'item', 2, 1, 1, '', 1, '', '', 1),
    (3, 1, 'item', 3, 1, 1, '', 1, '', '', 1),
    (4, 2, 'prop', 1, 1, 1, '', 1, '', '', 1);

-- The rivals' streak prizes: 500 gold at three wins; a knight and 5 fight currency at six.
INSERT INTO loot (id, loot_group_id, loot_type, loot_id, quantity, loot_weight, tag, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (201, 201, 'soft_currency', 0, 500, 1, '', 1, '', '', 1),
    (202, 202, 'item', 3, 1, 1, '', 1, '', '', 1),
    (203, 202, 'fight_currency', 0, 5, 1, '', 1, '', '', 1);

CREATE TABLE loot_group (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    drop_chance INTEGER,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

-- What a Runebox holds (804), and the epic boss's loot: each kill (801), a chance (802), the tiers' prize (803).
INSERT INTO loot_group (id, name, display_name, drop_chance, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (801, 'wyrm_kill', 'Wyrm Hoard', 100, 1, '', '', 1),
    (802, 'wyrm_random', 'Wyrm Trinkets', 100, 1, '', '', 1),
    (803, 'wyrm_tier', 'Wyrm Trophies', 100, 1, '', '', 1),
    (804, 'runebox', 'Runebox', 100, 1, '', '', 1);

INSERT INTO loot_group (id, name, display_name, drop_chance, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (1, 'tutorial_dragon', 'Dragon loot', 100, 1, '', '', 1),
    (2, 'goblin_loot', 'Goblin Loot', 100, 1, '', '', 1);

INSERT INTO loot_group (id, name, display_name, drop_chance, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (201, 'streak_3', 'Three Wins', 100, 1, '', '', 1),
    (202, 'streak_6', 'Six Wins', 100, 1, '', '', 1);

CREATE TABLE loot_group_location (
    id INTEGER PRIMARY KEY,
    min_level INTEGER,
    max_level INTEGER,
    source_id INTEGER,
    action_type TEXT,
    loot_group_id INTEGER,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

INSERT INTO loot_group_location (id, min_level, max_level, source_id, action_type, loot_group_id, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (1, 1, 10, 118, 'enemy', 1, 1, '', '', 1),
    (2, 1, 10, 1, 'enemy', 2, 1, '', '', 1);

INSERT INTO loot_group_location (id, min_level, max_level, source_id, action_type, loot_group_id, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (201, 1, 10, 0, 'streak_3', 201, 1, '', '', 1),
    (202, 1, 10, 0, 'streak_6', 202, 1, '', '', 1);

CREATE TABLE mystery_gift (
    id INTEGER PRIMARY KEY,
    mystery_group_set_id INTEGER,
    type TEXT,
    type_id INTEGER,
    quantity INTEGER,
    rarity INTEGER,
    is_featured INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

-- The tutorial's crate (mystery group 9, SectionGachaOpenCrate): a unit of each faction.
INSERT INTO mystery_gift (id, mystery_group_set_id, type, type_id, quantity, rarity, is_featured, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (91, 9, 'item', 1, 1, 1, 0, '', '', 1, 1),
    (92, 9, 'item', 2, 1, 1, 0, '', '', 1, 1),
    (93, 9, 'item', 3, 1, 1, 0, '', '', 1, 1);

CREATE TABLE mystery_group (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    mystery_group_set_id INTEGER,
    mystery_group_type TEXT,
    base_cache_key TEXT,
    number_gifts_to_reward INTEGER,
    in_store INTEGER,
    display_order INTEGER,
    start_date INTEGER,
    duration_hours INTEGER,
    max_buyable INTEGER,
    free_reward_period INTEGER,
    free_reward_quantity INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER,
    promo_text TEXT
);

INSERT INTO mystery_group (id, name, display_name, mystery_group_set_id, mystery_group_type, base_cache_key, number_gifts_to_reward, in_store, display_order, start_date, duration_hours, max_buyable, free_reward_period, free_reward_quantity, min_data_version, min_client_version, is_available, is_for_client, promo_text) VALUES
    (9, 'Tutorial Crate', 'Tutorial Crate', 9, 'standard', 'hero_crate', 1, 0, 9, 0, 0, 0, 0, 0, '', '', 1, 1, 'A hero of your faction.');

CREATE TABLE mystery_group_cost (
    id INTEGER PRIMARY KEY,
    mystery_group_id INTEGER,
    cost_type TEXT,
    cost_type_id INTEGER,
    cost_quantity INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

CREATE TABLE mystery_group_guaranteed_drop (
    id INTEGER PRIMARY KEY,
    mystery_group_id INTEGER,
    type TEXT,
    type_id INTEGER,
    quantity INTEGER,
    counts_as_drop INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

CREATE TABLE npc_outfit (
    id INTEGER PRIMARY KEY,
    gender TEXT,
    body TEXT,
    top TEXT,
    bottom TEXT,
    hair TEXT,
    hat TEXT,
    mask TEXT,
    glasses TEXT,
    facial_hair TEXT,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

CREATE TABLE outfit_option (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    display_order INTEGER,
    type TEXT,
    gender TEXT,
    unlock_level INTEGER,
    money_cost INTEGER,
    soft_currency_cost INTEGER,
    steel_cost INTEGER,
    respect_cost INTEGER,
    gold_cost INTEGER,
    fight_currency_cost INTEGER,
    hard_currency_cost INTEGER,
    asset_data TEXT,
    in_store INTEGER,
    outfit_group INTEGER,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

CREATE TABLE promotion (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    description TEXT,
    dialog_title TEXT,
    dialog_description TEXT,
    start_date INTEGER,
    duration_hours INTEGER,
    size TEXT,
    type TEXT,
    background TEXT,
    custom_background TEXT,
    custom_target TEXT,
    priority INTEGER,
    is_for_client INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER
);

-- The welcome dialog's promotions: a banner for the hero crate (3slot) and a panel that opens the store (custom).
INSERT INTO promotion (id, name, display_name, description, dialog_title, dialog_description, start_date, duration_hours, size, type, background, custom_background, custom_target, priority, is_for_client, min_data_version, min_client_version, is_available) VALUES
    (801, 'hero_crate_week', 'Hero Week', 'A hero of any class in every Hero Crate.', 'Hero Week', 'Open a Hero Crate in the store.', 0, 0, 'banner', '3slot', 'hero_week', '', '', 1, 1, '', '', 1),
    (802, 'store_sale', 'Store Sale', 'Refills and crates for your next fight.', 'Store Sale', 'Visit the store.', 0, 0, 'panel', 'custom', 'store_sale', 'store_sale', 'store', 2, 1, '', '', 1);

CREATE TABLE promotion_target (
    id INTEGER PRIMARY KEY,
    promotion_id INTEGER,
    type TEXT,
    type_id INTEGER,
    is_for_client INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER
);

INSERT INTO promotion_target (id, promotion_id, type, type_id, is_for_client, min_data_version, min_client_version, is_available) VALUES
    (801, 801, 'mystery_group', 1, 1, '', '', 1);

CREATE TABLE prop (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    base_cache_key TEXT,
    unlock_level INTEGER,
    category TEXT,
    max_ownable INTEGER,
    min_clan_size INTEGER,
    money_cost INTEGER,
    soft_currency_cost INTEGER,
    steel_cost INTEGER,
    respect_cost INTEGER,
    gold_cost INTEGER,
    fight_currency_cost INTEGER,
    hard_currency_cost INTEGER,
    display_order INTEGER,
    angles TEXT,
    iso_width INTEGER,
    iso_length INTEGER,
    image_width INTEGER,
    image_height INTEGER,
    in_store INTEGER,
    is_limited INTEGER,
    start_date INTEGER,
    duration INTEGER,
    asset_data TEXT,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

CREATE TABLE rarity (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    color INTEGER,
    max_enhancement_level INTEGER,
    rarity_value INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER,
    is_available INTEGER,
    is_autoselectable INTEGER
);

CREATE TABLE streak (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    type TEXT,
    count INTEGER,
    duration_minutes INTEGER,
    is_for_client INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER
);

-- The rivals' win streak: prizes at 3 and 6 wins (loot_group_location streak_N), then it starts again; a streak
-- lapses an hour after its last win.
INSERT INTO streak (id, name, display_name, type, count, duration_minutes, is_for_client, min_data_version, min_client_version, is_available) VALUES
    (1, 'pvp_streak_3', 'Three Wins', 'pvp', 3, 60, 1, '', '', 1),
    (2, 'pvp_streak_6', 'Six Wins', 'pvp', 6, 60, 1, '', '', 1);

CREATE TABLE talent_tree (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    description TEXT,
    type TEXT,
    type_id INTEGER,
    breadth INTEGER,
    depth INTEGER,
    prereq_talent_id INTEGER,
    prereq_count INTEGER,
    talent_tree_prereq_count INTEGER,
    tree_type TEXT,
    skill_point_cost INTEGER,
    upgrade_level INTEGER,
    is_available INTEGER,
    min_client_version TEXT,
    min_data_version TEXT,
    is_for_client INTEGER
);

-- The talents of the three trees: a tile (depth, breadth) has a row a level; Battle Cry needs a point in the
-- alliance tree and Sharp Blades at level 1.
INSERT INTO talent_tree (id, name, display_name, description, type, type_id, breadth, depth, prereq_talent_id, prereq_count, talent_tree_prereq_count, tree_type, skill_point_cost, upgrade_level, is_available, min_client_version, min_data_version, is_for_client) VALUES
    (1, 'Sharp Blades', 'Sharp Blades', '+5% attack', 'item', 101, 1, 1, 0, 0, 0, 'alliance', 1, 1, 1, '', '', 1),
    (2, 'Sharp Blades', 'Sharp Blades', '+10% attack', 'item', 102, 1, 1, 0, 0, 0, 'alliance', 1, 2, 1, '', '', 1),
    (3, 'Battle Cry', 'Battle Cry', '+5% party attack', 'item', 103, 2, 1, 1, 1, 0, 'alliance', 2, 1, 1, '', '', 1),
    (4, 'Thick Hide', 'Thick Hide', '+5% defense', 'item', 104, 1, 1, 0, 0, 0, 'horde', 1, 1, 1, '', '', 1),
    (5, 'Dark Pact', 'Dark Pact', '+5% damage', 'item', 105, 1, 1, 0, 0, 0, 'legion', 1, 1, 1, '', '', 1);

CREATE TABLE tutorial (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    is_initial INTEGER,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

CREATE TABLE tutorial_checkpoint (
    id INTEGER PRIMARY KEY,
    tutorial_id INTEGER,
    name TEXT,
    display_name TEXT,
    completes_tutorial INTEGER,
    is_available INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

-- The steps the tutorials save (Tutorial.deactivate and the commands that do a step); the first tutorial ends with
-- "initial" (the congratulations), the enhance and evolve tutorial with its evolve.
INSERT INTO tutorial_checkpoint (id, tutorial_id, name, display_name, completes_tutorial, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (1, 1, 'party_leader', 'Champion chosen', 0, 1, '', '', 1),
    (2, 1, 'dragon_complete', 'Dragon defeated', 0, 1, '', '', 1),
    (3, 1, 'quest_complete', 'Demon King defeated', 0, 1, '', '', 1),
    (4, 1, 'gacha_complete', 'Crate opened', 0, 1, '', '', 1),
    (5, 1, 'unit_party_select', 'Party chosen', 0, 1, '', '', 1),
    (6, 1, 'pvp_complete', 'Rival fought', 0, 1, '', '', 1),
    (7, 1, 'harvest_castle', 'Castle harvested', 0, 1, '', '', 1),
    (8, 1, 'building_place', 'Academy placed', 0, 1, '', '', 1),
    (9, 1, 'building_finish', 'Academy built', 0, 1, '', '', 1),
    (10, 1, 'initial', 'First steps done', 1, 1, '', '', 1),
    (11, 2, 'enhance_apply', 'Unit enhanced', 0, 1, '', '', 1),
    (12, 2, 'evolve_apply', 'Unit evolved', 1, 1, '', '', 1);

CREATE TABLE tutorial_reward (
    id INTEGER PRIMARY KEY,
    tutorial_id INTEGER,
    character_class_id INTEGER,
    type TEXT,
    type_id INTEGER,
    quantity INTEGER,
    is_for_client INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    display_order INTEGER
);

-- What a tutorial gives when it is complete (the first one; the enhance and evolve tutorial gives its evolved unit).
INSERT INTO tutorial_reward (id, tutorial_id, character_class_id, type, type_id, quantity, is_for_client, min_data_version, min_client_version, is_available, display_order) VALUES
    (1, 1, 0, 'soft_currency', 0, 500, 1, '', '', 1, 1),
    (2, 1, 0, 'hard_currency', 0, 10, 1, '', '', 1, 2);

CREATE TABLE tutorial_start_item (
    id INTEGER PRIMARY KEY,
    item_id INTEGER,
    description TEXT,
    evolved_item_id INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER
);

CREATE TABLE unit_skill (
    id INTEGER PRIMARY KEY,
    skill_group INTEGER,
    name TEXT,
    display_name TEXT,
    base_cache_key TEXT,
    sound_base_cache_key TEXT,
    sound_delay REAL,
    visual_type TEXT,
    visual_ios_offset_x INTEGER,
    visual_ios_offset_y INTEGER,
    visual_and_offset_x INTEGER,
    visual_and_offset_y INTEGER,
    visual_and_scale REAL,
    visual_ios_scale REAL,
    visual_projectile_amount INTEGER,
    type TEXT,
    target TEXT,
    attribute TEXT,
    faction TEXT,
    target_selection TEXT,
    amount INTEGER,
    level INTEGER,
    priority INTEGER,
    is_percent INTEGER,
    proc_chance INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER,
    description TEXT
);

-- The heroes' skills (unit_skill_carrier: carrier_id is the item): each starting unit a defensive skill of level 1, its
-- evolved form the same skill at level 2.
INSERT INTO unit_skill (id, skill_group, name, display_name, base_cache_key, sound_base_cache_key, sound_delay, visual_type, visual_ios_offset_x, visual_ios_offset_y, visual_and_offset_x, visual_and_offset_y, visual_and_scale, visual_ios_scale, visual_projectile_amount, type, target, attribute, faction, target_selection, amount, level, priority, is_percent, proc_chance, min_data_version, min_client_version, is_available, is_for_client, description) VALUES
    (1001, 1001, 'parry', 'Parry', 'parry', '', 0, '', 0, 0, 0, 0, 1.0, 1.0, 0, 'Boost', 'Player', 'Defense', '', 'Individual', 10, 1, 1, 1, 20, '', '', 1, 1, 'Turns aside a blow.'),
    (1002, 1002, 'evade', 'Evade', 'evade', '', 0, '', 0, 0, 0, 0, 1.0, 1.0, 0, 'Boost', 'Player', 'Defense', '', 'Individual', 10, 1, 1, 1, 20, '', '', 1, 1, 'Slips out of harm.'),
    (1003, 1003, 'shield_wall', 'Shield Wall', 'shield_wall', '', 0, '', 0, 0, 0, 0, 1.0, 1.0, 0, 'Boost', 'Player', 'Defense', '', 'Individual', 10, 1, 1, 1, 20, '', '', 1, 1, 'Raises the shield.'),
    (1004, 1001, 'parry', 'Parry', 'parry', '', 0, '', 0, 0, 0, 0, 1.0, 1.0, 0, 'Boost', 'Player', 'Defense', '', 'Individual', 20, 2, 1, 1, 20, '', '', 1, 1, 'Turns aside a blow.'),
    (1005, 1002, 'evade', 'Evade', 'evade', '', 0, '', 0, 0, 0, 0, 1.0, 1.0, 0, 'Boost', 'Player', 'Defense', '', 'Individual', 20, 2, 1, 1, 20, '', '', 1, 1, 'Slips out of harm.'),
    (1006, 1003, 'shield_wall', 'Shield Wall', 'shield_wall', '', 0, '', 0, 0, 0, 0, 1.0, 1.0, 0, 'Boost', 'Player', 'Defense', '', 'Individual', 20, 2, 1, 1, 20, '', '', 1, 1, 'Raises the shield.');

CREATE TABLE unit_skill_carrier (
    id INTEGER PRIMARY KEY,
    carrier_id INTEGER,
    unit_skill_id INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_available INTEGER,
    is_for_client INTEGER
);

INSERT INTO unit_skill_carrier (id, carrier_id, unit_skill_id, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1001, 1, 1001, '', '', 1, 1),
    (1002, 2, 1002, '', '', 1, 1),
    (1003, 3, 1003, '', '', 1, 1),
    (1004, 4, 1004, '', '', 1, 1),
    (1005, 5, 1005, '', '', 1, 1),
    (1006, 6, 1006, '', '', 1, 1);

CREATE TABLE wd_event (
    id INTEGER PRIMARY KEY,
    event_id INTEGER,
    name TEXT,
    country_name TEXT,
    display_name TEXT,
    start_date INTEGER,
    campaign_duration INTEGER,
    war_duration_minutes INTEGER,
    is_available INTEGER,
    cc_base_cache_key TEXT,
    fortification_dmg_attack_scale_min INTEGER,
    fortification_dmg_attack_scale_max INTEGER,
    fortification_dmg_scale_min INTEGER,
    fortification_dmg_scale_max INTEGER,
    fortification_dmg_variance_percent REAL,
    fortification_wd_pts_attack_scale_min INTEGER,
    fortification_wd_pts_attack_scale_max INTEGER,
    fortification_wd_pts_scale_min INTEGER,
    fortification_wd_pts_scale_max INTEGER,
    fortification_wd_pts_variance_percent REAL,
    commandcenter_dmg_attack_scale_min INTEGER,
    commandcenter_dmg_attack_scale_max INTEGER,
    commandcenter_dmg_scale_min INTEGER,
    commandcenter_dmg_scale_max INTEGER,
    commandcenter_dmg_variance_percent REAL,
    commandcenter_wd_pts_attack_scale_min INTEGER,
    commandcenter_wd_pts_attack_scale_max INTEGER,
    commandcenter_wd_pts_scale_min INTEGER,
    commandcenter_wd_pts_scale_max INTEGER,
    commandcenter_wd_pts_variance_percent REAL,
    gvg_victory_wd_pts_min INTEGER,
    gvg_victory_wd_pts_max INTEGER,
    gvg_max_fortifications_per_war INTEGER,
    wd_pts_percent_reduction_for_fortification REAL,
    shield_base_amount INTEGER,
    shield_damage_per_attack INTEGER,
    shield_damage_per_power_attack INTEGER,
    max_num_times_player_defeated_per_gvg_war INTEGER,
    battle_health_refill_cost INTEGER,
    power_attack_multiplier REAL,
    attack_player_health_cost REAL,
    power_attack_player_health_cost REAL,
    attack_fortification_health_cost REAL,
    attack_commandcenter_health_cost REAL,
    next_country_name TEXT,
    description TEXT,
    year INTEGER,
    winner_time_to_decide_hours INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER
);

-- World Domination: the campaigns (start_date in seconds, campaign_duration in hours); the stand-in runs them in
-- turn on the player's clock, the latest first, from its start (EventCommands).
INSERT INTO wd_event (id, event_id, name, country_name, display_name, start_date, campaign_duration, war_duration_minutes, is_available, cc_base_cache_key, gvg_victory_wd_pts_min, gvg_victory_wd_pts_max, gvg_max_fortifications_per_war, wd_pts_percent_reduction_for_fortification, shield_base_amount, shield_damage_per_attack, shield_damage_per_power_attack, max_num_times_player_defeated_per_gvg_war, battle_health_refill_cost, power_attack_multiplier, attack_player_health_cost, power_attack_player_health_cost, attack_fortification_health_cost, attack_commandcenter_health_cost, next_country_name, description, year, winner_time_to_decide_hours, min_data_version, min_client_version, is_for_client) VALUES
    (801, 801, 'eastmarch', 'Eastmarch', 'The Eastmarch Campaign', 1672531200, 168, 60, 1, 'eastmarch', 50, 100, 3, 0.1, 100, 10, 30, 3, 5, 3.0, 10, 30, 10, 20, 'Sunreach', 'The guilds march on the eastern keeps.', 1, 24, '', '', 1),
    (802, 802, 'sunreach', 'Sunreach', 'The Sunreach Campaign', 1704067200, 168, 60, 1, 'sunreach', 50, 100, 3, 0.1, 100, 10, 30, 3, 5, 3.0, 10, 30, 10, 20, 'Frosthold', 'The guilds fight for the southern shore.', 15, 24, '', '', 1);

CREATE TABLE wd_event_schedule (
    id INTEGER PRIMARY KEY,
    event_id INTEGER,
    name TEXT,
    start_date INTEGER,
    end_date INTEGER,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER,
    is_available INTEGER
);

INSERT INTO wd_event_schedule (id, event_id, name, start_date, end_date, min_data_version, min_client_version, is_for_client, is_available) VALUES
    (801, 801, 'Campaign', 1672531200, 1673136000, '', '', 1, 1),
    (802, 802, 'Campaign', 1704067200, 1704672000, '', '', 1, 1);

CREATE TABLE wd_win_option (
    id INTEGER PRIMARY KEY,
    wd_event_id INTEGER,
    option_text TEXT,
    flavor_text TEXT,
    summary_text TEXT,
    min_data_version TEXT,
    min_client_version TEXT,
    is_for_client INTEGER,
    is_available INTEGER
);

INSERT INTO wd_win_option (id, wd_event_id, option_text, flavor_text, summary_text, min_data_version, min_client_version, is_for_client, is_available) VALUES
    (801, 801, 'Raise a fortress', 'The keeps are rebuilt in stone.', 'Your guild holds Eastmarch.', '', '', 1, 1),
    (802, 801, 'Open the roads', 'Trade flows east again.', 'Eastmarch trades with your guild.', '', '', 1, 1),
    (803, 802, 'Build a harbour', 'Ships crowd the southern shore.', 'Your guild holds Sunreach.', '', '', 1, 1),
    (804, 802, 'Honour the fallen', 'A shrine stands on the cliffs.', 'Sunreach remembers your guild.', '', '', 1, 1);


-- Seed ------------------------------------------------------------------------------------------------------

INSERT INTO level (id, level, experience_increment, experience_total, max_energy, max_health, max_stamina, skill_points_awarded, max_items, heal_cost_per_hp, recommended_energy, recommended_stamina, job_constant, pvp_attack_scale, pvp_defense_scale, min_data_version, min_client_version, is_for_client) VALUES (1, 1, 0, 0, 20, 100, 10, 5, 25, 1, 20, 10, 1, 1.0, 1.0, '', '', 1);
INSERT INTO level (id, level, experience_increment, experience_total, max_energy, max_health, max_stamina, skill_points_awarded, max_items, heal_cost_per_hp, recommended_energy, recommended_stamina, job_constant, pvp_attack_scale, pvp_defense_scale, min_data_version, min_client_version, is_for_client) VALUES (2, 2, 100, 100, 22, 110, 11, 5, 30, 1, 22, 11, 1, 1.0, 1.0, '', '', 1);
INSERT INTO level (id, level, experience_increment, experience_total, max_energy, max_health, max_stamina, skill_points_awarded, max_items, heal_cost_per_hp, recommended_energy, recommended_stamina, job_constant, pvp_attack_scale, pvp_defense_scale, min_data_version, min_client_version, is_for_client) VALUES (3, 3, 150, 250, 24, 120, 12, 5, 35, 1, 24, 12, 1, 1.0, 1.0, '', '', 1);
INSERT INTO level (id, level, experience_increment, experience_total, max_energy, max_health, max_stamina, skill_points_awarded, max_items, heal_cost_per_hp, recommended_energy, recommended_stamina, job_constant, pvp_attack_scale, pvp_defense_scale, min_data_version, min_client_version, is_for_client) VALUES (4, 4, 150, 400, 26, 130, 13, 5, 40, 1, 26, 13, 1, 1.0, 1.0, '', '', 1);
INSERT INTO level (id, level, experience_increment, experience_total, max_energy, max_health, max_stamina, skill_points_awarded, max_items, heal_cost_per_hp, recommended_energy, recommended_stamina, job_constant, pvp_attack_scale, pvp_defense_scale, min_data_version, min_client_version, is_for_client) VALUES (5, 5, 200, 600, 28, 140, 14, 5, 45, 1, 28, 14, 1, 1.0, 1.0, '', '', 1);
INSERT INTO level (id, level, experience_increment, experience_total, max_energy, max_health, max_stamina, skill_points_awarded, max_items, heal_cost_per_hp, recommended_energy, recommended_stamina, job_constant, pvp_attack_scale, pvp_defense_scale, min_data_version, min_client_version, is_for_client) VALUES (6, 6, 2400, 3000, 30, 150, 15, 5, 50, 1, 30, 15, 1, 1.0, 1.0, '', '', 1);
INSERT INTO level (id, level, experience_increment, experience_total, max_energy, max_health, max_stamina, skill_points_awarded, max_items, heal_cost_per_hp, recommended_energy, recommended_stamina, job_constant, pvp_attack_scale, pvp_defense_scale, min_data_version, min_client_version, is_for_client) VALUES (7, 7, 1850, 4850, 32, 160, 16, 5, 55, 1, 32, 16, 1, 1.0, 1.0, '', '', 1);
INSERT INTO level (id, level, experience_increment, experience_total, max_energy, max_health, max_stamina, skill_points_awarded, max_items, heal_cost_per_hp, recommended_energy, recommended_stamina, job_constant, pvp_attack_scale, pvp_defense_scale, min_data_version, min_client_version, is_for_client) VALUES (8, 8, 2500, 7350, 34, 170, 17, 5, 60, 1, 34, 17, 1, 1.0, 1.0, '', '', 1);
INSERT INTO level (id, level, experience_increment, experience_total, max_energy, max_health, max_stamina, skill_points_awarded, max_items, heal_cost_per_hp, recommended_energy, recommended_stamina, job_constant, pvp_attack_scale, pvp_defense_scale, min_data_version, min_client_version, is_for_client) VALUES (9, 9, 3250, 10600, 36, 180, 18, 5, 65, 1, 36, 18, 1, 1.0, 1.0, '', '', 1);
INSERT INTO level (id, level, experience_increment, experience_total, max_energy, max_health, max_stamina, skill_points_awarded, max_items, heal_cost_per_hp, recommended_energy, recommended_stamina, job_constant, pvp_attack_scale, pvp_defense_scale, min_data_version, min_client_version, is_for_client) VALUES (10, 10, 4100, 14700, 38, 190, 19, 5, 70, 1, 38, 19, 1, 1.0, 1.0, '', '', 1);

INSERT INTO area (id, name, display_name, area_type, area_subtype, unlock_level, max_enemies, map_position_x, map_position_y, is_coming_soon, is_available, area_weather, area_weather_cycle_minutes, min_data_version, min_client_version, is_for_client) VALUES
    (1, 'Hometown', 'Hometown', 'player', 'hood', 1, 0, 100, 100, 0, 1, 'none', 0, '', '', 1),
    (2, 'Greenwood', 'Greenwood', 'npc', 'pve', 1, 6, 220, 140, 0, 1, 'none', 0, '', '', 1),
    (3, 'Stonepass', 'Stonepass', 'npc', 'pve', 5, 8, 340, 180, 0, 1, 'none', 0, '', '', 1),
    (4, 'Coliseum', 'Coliseum', 'npc', 'pve', 1, 0, 160, 60, 0, 1, 'none', 0, '', '', 1),
    (5, 'Guild Keep', 'Guild Keep', 'guild', 'pve', 1, 2, 280, 60, 0, 1, 'none', 0, '', '', 1);

INSERT INTO character_class (id, name, display_name, description, money_cost, gold_cost, soft_currency_cost, hard_currency_cost, display_order, is_available, is_upgrade, min_data_version, min_client_version, is_for_client) VALUES
    (1, 'commander', 'Commander', 'Leads the army.', '0', '0', '0', '0', 1, 1, 0, '', '', 1),
    (2, 'holy_knight', 'Holy Knight', 'Shields the party.', '0', '0', '0', '5', 2, 1, 0, '', '', 1),
    (3, 'summoner', 'Summoner', 'Calls on the spirits.', '0', '0', '0', '10', 3, 1, 0, '', '', 1),
    (4, 'warlock', 'Warlock', 'Wields the dark arts.', '0', '0', '0', '50', 4, 1, 0, '', '', 1);

INSERT INTO rarity (id, name, display_name, color, max_enhancement_level, rarity_value, min_data_version, min_client_version, is_for_client, is_available, is_autoselectable) VALUES
    (1, 'common', 'Common', 12632256, 10, 1, '', '', 1, 1, 1),
    (2, 'rare', 'Rare', 33023, 20, 2, '', '', 1, 1, 0),
    (3, 'epic', 'Epic', 10040166, 30, 3, '', '', 1, 1, 0);

INSERT INTO tutorial (id, name, display_name, is_initial, is_available, min_data_version, min_client_version, is_for_client) VALUES
    (1, 'initial', 'First steps', 1, 1, '', '', 1),
    (2, 'enhanceEvolve', 'Enhance and evolve', 0, 1, '', '', 1);

INSERT INTO item (id, name, display_name, plural_name, base_cache_key, unlock_level, type, class_type, rarity, evolution_tier, max_evolution_tier, attack, defense, soft_currency_cost, hard_currency_cost, in_store, is_buyable, is_available, is_for_client, display_order, description, min_data_version, min_client_version) VALUES
    (1, 'swordsman', 'Swordsman', 'Swordsmen', 'swordsman', 1, 'alliance', 1, 1, 1, 2, 12, 8, 500, 0, 1, 1, 1, 1, 1, 'A steady fighter.', '', ''),
    (2, 'archer', 'Archer', 'Archers', 'archer', 1, 'horde', 2, 1, 1, 2, 14, 5, 600, 0, 1, 1, 1, 1, 2, 'Strikes from afar.', '', ''),
    (3, 'knight', 'Knight', 'Knights', 'knight', 1, 'legion', 3, 1, 1, 2, 10, 12, 700, 0, 1, 1, 1, 1, 3, 'Holds the line.', '', ''),
    (4, 'blademaster', 'Blademaster', 'Blademasters', 'blademaster', 1, 'alliance', 1, 2, 2, 2, 20, 14, 0, 0, 0, 0, 1, 1, 4, 'The swordsman evolved.', '', ''),
    (5, 'ranger', 'Ranger', 'Rangers', 'ranger', 1, 'horde', 2, 2, 2, 2, 24, 9, 0, 0, 0, 0, 1, 1, 5, 'The archer evolved.', '', ''),
    (6, 'paladin', 'Paladin', 'Paladins', 'paladin', 1, 'legion', 3, 2, 2, 2, 17, 21, 0, 0, 0, 0, 1, 1, 6, 'The knight evolved.', '', ''),
    (11, 'iron_blade', 'Iron Blade', 'Iron Blades', 'iron_blade', 1, 'gear', 0, 1, 1, 1, 2, 0, 0, 0, 0, 0, 1, 1, 11, 'A piece of the Iron Arms set.', '', ''),
    (12, 'iron_shield', 'Iron Shield', 'Iron Shields', 'iron_shield', 1, 'gear', 0, 1, 1, 1, 0, 2, 0, 0, 0, 0, 1, 1, 12, 'A piece of the Iron Arms set.', '', '');

-- The heroes are units: the reserve holds them and deploys them again (is_activatable).
UPDATE item SET is_activatable = 1 WHERE id BETWEEN 1 AND 6;
-- The tutorial dragon's loot: the special effect the loot card reads (skill, free text), each unit's skill in plain words.
UPDATE item SET skill = 'Parry: 20% chance of +10% defense' WHERE id = 1;
UPDATE item SET skill = 'Evade: 20% chance of +10% defense' WHERE id = 2;
UPDATE item SET skill = 'Shield Wall: 20% chance of +10% defense' WHERE id = 3;

INSERT INTO tutorial_start_item (id, item_id, description, evolved_item_id, min_data_version, min_client_version, is_available) VALUES
    (1, 1, 'A steady fighter.', 4, '', '', 1),
    (2, 2, 'Strikes from afar.', 5, '', '', 1),
    (3, 3, 'Holds the line.', 6, '', '', 1);

INSERT INTO building (id, name, display_name, base_cache_key, destroyed_base_cache_key, unlock_level, max_ownable, max_upgrade_rank, soft_currency_cost, hard_currency_cost, hours_to_construct, base_hours_to_output, base_output_qty, output_type, angles, iso_width, iso_length, max_health, in_store, is_player_building, display_order, asset_data, description, is_available, is_for_client, min_data_version, min_client_version) VALUES
    (1, 'barracks', 'Barracks', 'barracks', 'barracks_destroyed', 1, 1, 3, 1000, 0, 0.1, 1.0, 0, 'none', 'se', 4, 4, 500, 1, 1, 1, '', 'Trains your army.', 1, 1, '', ''),
    (2, 'farm', 'Farm', 'farm', 'farm_destroyed', 1, 5, 3, 500, 0, 0.5, 0.002, 100, 'soft_currency', 'se', 3, 3, 300, 1, 1, 2, '', 'Brings in gold.', 1, 1, '', '');

-- A defense building (repaired when a raid has damaged it) and an enhancement building (the store's Boost tab).
INSERT INTO building (id, name, display_name, base_cache_key, destroyed_base_cache_key, unlock_level, max_ownable, max_upgrade_rank, soft_currency_cost, hard_currency_cost, hours_to_construct, base_hours_to_output, base_output_qty, output_type, enhancement_type, enhancement_description, enhancement_multiplicative, angles, iso_width, iso_length, max_health, in_store, is_player_building, display_order, asset_data, description, is_available, is_for_client, min_data_version, min_client_version) VALUES
    (4, 'guard_tower', 'Guard Tower', 'guard_tower', 'guard_tower_destroyed', 1, 2, 2, 800, 0, 1.0, 0, 20, 'defense', '', '', 1.0, 'se', 2, 2, 400, 1, 1, 4, '', 'Guards your hood against raids.', 1, 1, '', ''),
    (5, 'forge', 'Forge', 'forge', 'forge_destroyed', 1, 1, 2, 1500, 0, 2.0, 0, 0, 'enhancement', 'attack', 'Raises your heroes'' attack.', 1.1, 'se', 3, 3, 300, 1, 1, 5, '', 'Strengthens your heroes.', 1, 1, '', '');

INSERT INTO building (id, name, display_name, base_cache_key, destroyed_base_cache_key, unlock_level, enemy_type_id, defense, max_ownable, max_upgrade_rank, angles, iso_width, iso_length, max_health, hours_to_reset, soft_currency_payout, experience_payout, loot_drop_chance, base_rob_stamina, base_normal_rob_experience, base_final_rob_experience, normal_rob_soft_currency_percent, final_rob_soft_currency_percent, in_store, is_player_building, display_order, asset_data, description, energy_cost, is_available, is_for_client, min_data_version, min_client_version) VALUES
    (3, 'watchtower', 'Watchtower', 'watchtower', 'watchtower_destroyed', 1, 1, 5, 0, 1, 'se', 3, 3, 200, 4.0, 150, 10, 0.2, 1, 5, 10, 0.1, 0.2, 0, 0, 3, '', 'A goblin lookout.', 5, 1, 1, '', '');

INSERT INTO building_upgrade (id, building_id, upgrade_level, base_cache_key, cost, building_defense, item_defense, output, upgrade_time, min_data_version, min_client_version, is_for_client) VALUES
    (1, 1, 1, 'barracks', 0, 10, 0, 0, 0.0, '', '', 1),
    (2, 1, 2, 'barracks', 2000, 20, 0, 0, 1.0, '', '', 1),
    (3, 1, 3, 'barracks', 5000, 30, 0, 0, 4.0, '', '', 1),
    (4, 2, 1, 'farm', 0, 5, 0, 100, 0.0, '', '', 1),
    (5, 2, 2, 'farm', 1000, 10, 0, 150, 1.0, '', '', 1),
    (6, 2, 3, 'farm', 3000, 15, 0, 220, 4.0, '', '', 1),
    (7, 4, 1, 'guard_tower', 0, 20, 0, 20, 0.0, '', '', 1),
    (8, 4, 2, 'guard_tower', 1200, 35, 0, 35, 1.0, '', '', 1);

INSERT INTO building_upgrade (id, building_id, upgrade_level, base_cache_key, cost, building_defense, item_defense, output, enhancement_type, enhancement_additive, enhancement_multiplicative, upgrade_time, min_data_version, min_client_version, is_for_client) VALUES
    (9, 5, 1, 'forge', 0, 0, 0, 0, 'attack', 0, 1.1, 0.0, '', '', 1),
    (10, 5, 2, 'forge', 2500, 0, 0, 0, 'attack', 0, 1.2, 2.0, '', '', 1);

INSERT INTO prop (id, name, display_name, base_cache_key, unlock_level, category, max_ownable, soft_currency_cost, hard_currency_cost, display_order, angles, iso_width, iso_length, in_store, is_available, min_data_version, min_client_version, is_for_client, asset_data) VALUES
    (1, 'tree', 'Tree', 'tree', 1, 'nature', 50, 50, 0, 1, 'se', 1, 1, 1, 1, '', '', 1, 'se,0,0'),
    (2, 'fountain', 'Fountain', 'fountain', 1, 'decoration', 5, 400, 0, 2, 'se', 2, 2, 1, 1, '', '', 1, 'se,0,0');

-- Area mastery: three levels for each area with enemies (Greenwood's first asks for two); each level rewards a tree,
-- but Greenwood's first, whose reward is a guard tower (a building).
INSERT INTO area_mastery_reward (id, area_id, mastery_level, area_mastery_experience_reward, area_mastery_money_reward, area_mastery_respect_reward, area_mastery_gold_reward, area_mastery_soft_currency_reward, area_mastery_fight_currency_reward, area_mastery_hard_currency_reward, area_mastery_skill_point_reward, area_mastery_reward_type, area_mastery_reward_id, area_mastery_reward_quantity, num_enemies_to_master, enemy_health_increase, enemy_energy_cost_increase, money_payout_increase, soft_currency_payout_increase, experience_increase, best_loot_drop_weight_increase, second_best_loot_drop_weight_increase, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1, 2, 1, 10, 0, 0, 0, 100, 0, 0, 1, 'building', 4, 1, 2, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, '', '', 1, 1),
    (2, 2, 2, 20, 0, 0, 0, 200, 0, 0, 1, 'prop', 1, 1, 7, 0.1, 0.0, 0.0, 0.1, 0.1, 0.0, 0.0, '', '', 1, 1),
    (3, 2, 3, 30, 0, 0, 0, 300, 0, 0, 1, 'prop', 1, 1, 9, 0.2, 0.0, 0.0, 0.2, 0.2, 0.0, 0.0, '', '', 1, 1),
    (4, 3, 1, 10, 0, 0, 0, 100, 0, 0, 1, 'prop', 1, 1, 5, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, '', '', 1, 1),
    (5, 3, 2, 20, 0, 0, 0, 200, 0, 0, 1, 'prop', 1, 1, 7, 0.1, 0.0, 0.0, 0.1, 0.1, 0.0, 0.0, '', '', 1, 1),
    (6, 3, 3, 30, 0, 0, 0, 300, 0, 0, 1, 'prop', 1, 1, 9, 0.2, 0.0, 0.0, 0.2, 0.2, 0.0, 0.0, '', '', 1, 1),
    (7, 4, 1, 10, 0, 0, 0, 100, 0, 0, 1, 'prop', 1, 1, 5, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, '', '', 1, 1),
    (8, 4, 2, 20, 0, 0, 0, 200, 0, 0, 1, 'prop', 1, 1, 7, 0.1, 0.0, 0.0, 0.1, 0.1, 0.0, 0.0, '', '', 1, 1),
    (9, 4, 3, 30, 0, 0, 0, 300, 0, 0, 1, 'prop', 1, 1, 9, 0.2, 0.0, 0.0, 0.2, 0.2, 0.0, 0.0, '', '', 1, 1),
    (10, 5, 1, 10, 0, 0, 0, 100, 0, 0, 1, 'prop', 1, 1, 5, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, '', '', 1, 1);

-- The first area, Greenwood: its walkable grid (20 x 20), its enemies and what stands in it.
INSERT INTO area_flag (id, area_id, iso_width, iso_height, flags) VALUES
    (1, 2, 20, 20, '1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1'),
    (2, 4, 20, 20, '1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1'),
    (3, 5, 20, 20, '1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1');

INSERT INTO enemy_type (id, name, display_name, min_data_version, min_client_version, is_available, is_unit_type, is_for_client) VALUES
    (1, 'infantry', 'Infantry', '', '', 1, 1, 1),
    (2, 'beast', 'Beast', '', '', 1, 1, 1);

INSERT INTO enemy (id, name, display_name, enemy_type_id, description, base_cache_key, max_health, is_elite, energy_cost, hours_to_reset, money_payout, soft_currency_payout, experience_payout, retaliation_value, loot_drop_chance, move_speed, move_anim_rate, min_attack_distance, sounds, uses_outfits, npc_outfit_id, gender, projectile, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1, 'goblin', 'Goblin', 1, 'A sneaky raider.', 'goblin', 30, 0, 1, 0.5, 0, 40, 3, 2, 1.0, 1.0, 1.0, 1, '', 0, 0, 'male', 0, '', '', 1, 1),
    (2, 'wolf', 'Wolf', 2, 'Hunts in packs.', 'wolf', 45, 0, 2, 0.5, 0, 60, 5, 3, 0.1, 1.5, 1.0, 1, '', 0, 0, 'male', 0, '', '', 1, 1),
    (3, 'ogre_chief', 'Ogre Chief', 1, 'The guild keep''s boss.', 'ogre_chief', 500, 1, 3, 0.0, 0, 0, 20, 0, 0.0, 0.0, 1.0, 1, '', 0, 0, 'male', 0, '', '', 1, 1);

INSERT INTO enemy_spawn (id, enemy_id, area_id, spawn_weight, min_allowed, max_allowed, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1, 1, 2, 10, 1, 3, '', '', 1, 1),
    (2, 2, 2, 5, 0, 2, '', '', 1, 1),
    (3, 1, 5, 10, 1, 2, '', '', 1, 1);

INSERT INTO area_building (id, area_id, building_id, iso_x, iso_y, iso_direction, job_x, job_y) VALUES
    (1, 2, 3, 12, 6, 'se', 11, 9);

-- The hometown (area 1): the town a new player starts with.
INSERT INTO area_building (id, area_id, building_id, iso_x, iso_y, iso_direction, job_x, job_y) VALUES
    (2, 1, 2, 20, 20, 'SE', 0, 0);

INSERT INTO area_prop (id, area_id, prop_id, iso_x, iso_y, iso_direction) VALUES
    (1, 2, 1, 4, 4, 'se'),
    (2, 2, 1, 15, 14, 'se');

INSERT INTO mystery_group (id, name, display_name, mystery_group_set_id, mystery_group_type, base_cache_key, number_gifts_to_reward, in_store, display_order, start_date, duration_hours, max_buyable, free_reward_period, free_reward_quantity, min_data_version, min_client_version, is_available, is_for_client, promo_text) VALUES
    (1, 'Hero Crate', 'Hero Crate', 1, 'standard', 'hero_crate', 1, 1, 1, 0, 0, 0, 0, 0, '', '', 1, 1, 'A hero of any class.'),
    (2, 'Daily Crate', 'Daily Crate', 2, 'standard', 'daily_crate', 1, 1, 2, 0, 0, 0, 1, 1, '', '', 1, 1, 'Free once a day, with a Supply Crate.'),
    (3, 'Elite Box', 'Elite Box', 3, 'set', 'elite_box', 1, 1, 3, 0, 0, 0, 0, 0, '', '', 1, 1, 'Each evolved hero once; reset to draw again.'),
    (4, 'Supply Crate', 'Supply Crate', 1, 'standard', 'supply_crate', 1, 0, 4, 0, 0, 0, 0, 0, '', '', 1, 1, 'A hero of any class.');

INSERT INTO mystery_group_cost (id, mystery_group_id, cost_type, cost_type_id, cost_quantity, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1, 1, 'hard_currency', 0, 10, '', '', 1, 1),
    (2, 2, 'hard_currency', 0, 0, '', '', 1, 1),
    (3, 3, 'soft_currency', 0, 500, '', '', 1, 1);

INSERT INTO mystery_gift (id, mystery_group_set_id, type, type_id, quantity, rarity, is_featured, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1, 1, 'item', 1, 1, 1, 0, '', '', 1, 1),
    (2, 1, 'item', 2, 1, 1, 0, '', '', 1, 1),
    (3, 1, 'item', 3, 1, 1, 1, '', '', 1, 1),
    (4, 2, 'item', 1, 1, 1, 1, '', '', 1, 1),
    (5, 2, 'item', 4, 1, 2, 0, '', '', 1, 1),
    (6, 3, 'item', 4, 1, 2, 1, '', '', 1, 1),
    (7, 3, 'item', 5, 1, 2, 1, '', '', 1, 1),
    (8, 3, 'item', 6, 1, 2, 1, '', '', 1, 1);

INSERT INTO mystery_group_guaranteed_drop (id, mystery_group_id, type, type_id, quantity, counts_as_drop, min_data_version, min_client_version, is_available, is_for_client) VALUES
    (1, 2, 'mystery_group', 4, 1, 0, '', '', 1, 1);

-- The server's goals (the client gets those that open in the metadata's goal_update); a goal opens when its
-- prerequisite goal is complete, and is complete when each requirement's count is reached (GoalCommands). A goal
-- with a start_date and duration_hours runs out then; one with a restart cost can be restarted, from now. Column
-- names are the keys the client reads.
CREATE TABLE goal (
    id INTEGER PRIMARY KEY,
    name TEXT,
    display_name TEXT,
    icon TEXT,
    body_text TEXT,
    completion_text TEXT,
    character_icon TEXT,
    prerequisite_goal_id INTEGER,
    is_tutorial INTEGER,
    start_date TEXT,
    duration_hours INTEGER,
    restart_soft_currency_cost INTEGER,
    restart_hard_currency_cost INTEGER,
    expiration_text TEXT
);

CREATE TABLE goal_requirement (
    id INTEGER PRIMARY KEY,
    goal_id INTEGER,
    name TEXT,
    type TEXT,
    target_type TEXT,
    target_id INTEGER,
    num_required INTEGER,
    description TEXT,
    icon TEXT,
    area_id INTEGER
);

-- What a goal gives when it is complete (GoalReward: experience, soft_currency, hard_currency, item, mystery_group).
CREATE TABLE goal_reward (
    id INTEGER PRIMARY KEY,
    goal_id INTEGER,
    type TEXT,
    type_id INTEGER,
    quantity INTEGER
);

-- The goblin bounty also pays a mana crystal, the item a player donates to the guild's bank (guild_donateables).
INSERT INTO goal_reward (id, goal_id, type, type_id, quantity) VALUES
    (8, 4, 'item', 300000, 1);

INSERT INTO goal (id, name, display_name, icon, body_text, completion_text, character_icon, prerequisite_goal_id) VALUES
    (1, 'Goblin Trouble', 'Goblin Trouble', 'goal_goblin', 'Goblins raid the Greenwood. Drive them off.', 'The Greenwood is quiet again.', 'mascot', 3),
    (2, 'Wolf Pack', 'Wolf Pack', 'goal_wolf', 'Wolves hunt near Stonepass.', 'The pass is safe.', 'mascot', 1);

-- The tutorial's quest (Goal.isTutorialDemonKing), and a bounty that ran out and can be restarted.
INSERT INTO goal (id, name, display_name, icon, body_text, completion_text, character_icon, prerequisite_goal_id, is_tutorial, start_date, duration_hours, restart_soft_currency_cost, restart_hard_currency_cost, expiration_text) VALUES
    (3, 'Defeat the Demon King', 'Defeat the Demon King', 'goal_demon_king', 'The Demon King holds the Coliseum. Defeat him!', 'The Coliseum is free!', 'mascot', 0, 1, NULL, 0, 0, 0, NULL),
    (4, 'Goblin Bounty', 'Goblin Bounty', 'goal_goblin', 'A bounty on one goblin, for a day.', 'The bounty is yours.', 'mascot', 3, 0, '2014-07-23 00:00:00', 24, 100, 0, 'The bounty ran out.');

-- Past the tutorial, a goal asks for a friend's ally code (GoalInviteDialog, a requirement of type referral).
INSERT INTO goal (id, name, display_name, icon, body_text, completion_text, character_icon, prerequisite_goal_id, is_tutorial, start_date, duration_hours, restart_soft_currency_cost, restart_hard_currency_cost, expiration_text) VALUES
    (5, 'Friends in Arms', 'Friends in Arms', 'goal_referral', 'Did a friend bring you to the realm? Enter their ally code.', 'Your friend thanks you.', 'mascot', 3, 0, NULL, 0, 0, 0, NULL);

INSERT INTO goal_requirement (id, goal_id, name, type, target_type, target_id, num_required, description, icon, area_id) VALUES
    (1, 1, 'Defeat goblins', 'killenemy', 'enemy', 1, 3, 'Defeat 3 goblins in the Greenwood', 'goal_goblin', 2),
    (2, 2, 'Defeat wolves', 'killenemy', 'enemy', 2, 3, 'Defeat 3 wolves in the Greenwood', 'goal_wolf', 2),
    (3, 3, 'Defeat the Demon King', 'killenemy', 'enemy', 119, 1, 'Defeat the Demon King in the Coliseum', 'goal_demon_king', 4),
    (4, 4, 'Defeat a goblin', 'killenemy', 'enemy', 1, 1, 'Defeat a goblin in the Greenwood', 'goal_goblin', 2);

INSERT INTO goal_requirement (id, goal_id, name, type, target_type, target_id, num_required, description, icon, area_id) VALUES
    (5, 5, 'Enter an ally code', 'referral', 'referral', 0, 1, 'Enter the ally code of the friend who invited you', 'goal_referral', 0);

INSERT INTO goal_reward (id, goal_id, type, type_id, quantity) VALUES
    (1, 3, 'experience', 0, 100),
    (2, 3, 'mystery_group', 9, 1),
    (3, 1, 'soft_currency', 0, 200),
    (4, 1, 'experience', 0, 20),
    (5, 2, 'soft_currency', 0, 300),
    (6, 4, 'soft_currency', 0, 150);

INSERT INTO goal_reward (id, goal_id, type, type_id, quantity) VALUES
    (7, 5, 'soft_currency', 0, 5);

-- The server's commerce products (the login's android_commerce_products): prices are country;millionths pairs,
-- type the currency a purchase credits, calculated_amount how much.
CREATE TABLE commerce_product (
    id INTEGER PRIMARY KEY,
    product_id TEXT,
    name TEXT,
    display_name TEXT,
    description TEXT,
    type TEXT,
    prices TEXT,
    base_amount INTEGER,
    actual_amount INTEGER,
    calculated_amount INTEGER,
    usd_cost INTEGER,
    best_value INTEGER,
    display_order INTEGER,
    in_store INTEGER,
    is_available INTEGER
);

INSERT INTO commerce_product (id, product_id, name, display_name, description, type, prices, base_amount, actual_amount, calculated_amount, usd_cost, best_value, display_order, in_store, is_available) VALUES
    (1, 'gems_100', 'gems_100', '100 Gems', 'A pouch of gems.', 'hard_currency', 'US;1990000', 100, 100, 100, 199, 0, 1, 1, 1),
    (2, 'gems_550', 'gems_550', '550 Gems', 'A chest of gems.', 'hard_currency', 'US;9990000', 500, 550, 550, 999, 1, 2, 1, 1);

-- The server's hometown expansions: the price and time of each expansion level (the client gets the next one in
-- player_map.next_hometown_expansion). Column names are the keys the client reads.
CREATE TABLE hometown_expansion (
    expansion_level INTEGER PRIMARY KEY,
    soft_currency_cost INTEGER,
    minutes_to_complete INTEGER,
    max_building_area INTEGER
);

INSERT INTO hometown_expansion (expansion_level, soft_currency_cost, minutes_to_complete, max_building_area) VALUES
    (1, 5000, 60, 200),
    (2, 80000, 240, 300),
    (3, 200000, 720, 400);
