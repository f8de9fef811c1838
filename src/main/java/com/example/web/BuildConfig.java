package com.example.web;

public final class BuildConfig {
}
