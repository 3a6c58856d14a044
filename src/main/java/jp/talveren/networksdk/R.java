package jp.talveren.networksdk;

public final class R {}
