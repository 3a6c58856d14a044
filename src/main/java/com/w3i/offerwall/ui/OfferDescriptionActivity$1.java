package com.w3i.offerwall.ui;
