package com.prinolia.paydays.downloader
